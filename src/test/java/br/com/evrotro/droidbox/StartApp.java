package br.com.evrotro.droidbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.RouterStub;

/**
 * The start command (README): starts the router stand-in on 127.0.0.1 (-Drouter.port, 8728 by
 * default), launches the manifest's launcher activity with the real Application class under
 * Robolectric and prints what the screen shows. Left out of the plain test run (pom).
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
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.print(" " + ((TextView) view).getText());
		}
	}
}
