package br.com.evrotro.droidbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

@RunWith(RobolectricTestRunner.class)
public class ScratchMainTest {

	private void waitFor(java.util.function.BooleanSupplier cond) throws Exception {
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void connectSummaryRefreshRestart() throws Exception {
		RouterStub router = new RouterStub("stubs/router/seed.txt");
		router.start(0);
		try {
			Server s = new Server();
			s.setName("R"); s.setAddress("127.0.0.1"); s.setPort(router.getPort()); s.setLogin("admin"); s.setPassword("admin");
			s.setLatitude(-23.5); s.setLongitude(-46.6);
			DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), s);
			ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
			ListView list = (ListView) lista.findViewById(R.id.lista_servidores);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			waitFor(() -> shadowOf(lista).peekNextStartedActivity() != null);
			Intent next = shadowOf(lista).getNextStartedActivity();
			System.out.println("NEXT " + next + " toast " + ShadowToast.getTextOfLatestToast());
			Main main = Robolectric.buildActivity(Main.class, next).setup().get();
			ListView resumo = (ListView) main.findViewById(R.id.lista_resumo_servidor);
			System.out.println("SUMMARY " + resumo.getAdapter().getCount() + " finishing " + main.isFinishing());
			main.findViewById(R.id.bt_refresh).performClick();
			waitFor(() -> main.progressDialog != null && !main.progressDialog.isShowing());
			System.out.println("REFRESH " + resumo.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
			main.findViewById(R.id.bt_undo).performClick();
			waitFor(() -> !main.progressDialog.isShowing());
			System.out.println("UNDO toast " + ShadowToast.getTextOfLatestToast());
			main.findViewById(R.id.bt_restart).performClick();
			AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
			dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> main.isFinishing());
			System.out.println("RESTART toast " + ShadowToast.getTextOfLatestToast() + " finishing " + main.isFinishing() + " cmds " + router.getCommands());
		} finally {
			router.stop();
		}
	}
}
