package br.com.evrotro.droidbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.evrotro.droidbox.mains.Lists;

import router.RouterStub;

/**
 * The start command (README): starts the router stand-in on 127.0.0.1 (-Drouter.port, 8728 by
 * default), launches the manifest's launcher activity with the real Application class under
 * Robolectric and prints what the screen shows; with -Dconnect=login/password it also connects to the
 * stand-in as a tap on its row does and prints Main. Left out of the plain test run (pom).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		RouterStub router = new RouterStub(System.getProperty("router.seed", "stubs/router/seed.txt"))
				.start(Integer.getInteger("router.port", 8728));
		System.out.println("router stand-in on 127.0.0.1:" + router.getPort());
		ListaServidores screen = Robolectric.buildActivity(ListaServidores.class).setup().get();
		System.out.println("screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
		String connect = System.getProperty("connect");
		if (connect != null) {
			// -Dconnect=login/password: saves the stand-in as a server, taps its row and shows Main.
			Main main = Lists.login(router, connect.split("/")[0], connect.split("/", 2)[1]);
			System.out.println("screen: Main (" + main.getTitle() + ")");
			print(main.getWindow().getDecorView().findViewById(android.R.id.content));
		}
		router.stop();
	}

	private static void print(View view) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			System.out.println("list: " + list.getAdapter().getCount() + " rows");
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.print("  row " + i + ":");
				print(list.getAdapter().getView(i, null, list));
				System.out.println();
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof Button) {
			System.out.println("button: " + ((Button) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println("button: " + view.getContentDescription());
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.print(" " + ((TextView) view).getText());
		}
	}
}
