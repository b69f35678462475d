package br.com.evrotro.droidbox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.mains.Lists;
import br.com.evrotro.droidbox.model.Server;
import router.RouterStub;

/**
 * Refresh (C-1), undo (C-47) and redo (C-48), restart (T-2) and shut down (T-3) from Main, after a login from the server list, reach the
 * router stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditionDetailTaskTest {

	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps the saved server, opens Main as the login does, and confirms the button's dialog. */
	private Main confirm(int button) throws Exception {
		Server server = new Server();
		server.setName("Torre");
		server.setAddress("127.0.0.1");
		server.setPort(router.getPort());
		server.setLogin("admin");
		server.setPassword("admin");
		DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), server);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(lista).getNextStartedActivity()) != null);

		Main main = Robolectric.buildActivity(Main.class, next[0]).setup().get();
		main.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(main::isFinishing);
		return main;
	}

	@Test
	public void restartReachesTheRouter() throws Exception {
		assertTrue(confirm(R.id.bt_restart).isFinishing());
		assertTrue(router.getCommands().contains("/system/reboot"));
	}

	@Test
	public void shutdownReachesTheRouter() throws Exception {
		assertTrue(confirm(R.id.bt_shutdown).isFinishing());
		assertTrue(router.getCommands().contains("/system/shutdown"));
	}

	@Test
	public void refreshUndoAndRedoReachTheRouter() {
		Main main = Lists.login(router, "admin", "admin");
		int before = router.getCommands().size();
		for (int button : new int[] { R.id.bt_refresh, R.id.bt_undo, R.id.bt_redo }) {
			main.findViewById(button).performClick();
			Lists.waitFor(() -> !main.progressDialog.isShowing());
		}
		List<String> sent = new ArrayList<String>(router.getCommands().subList(before, router.getCommands().size()));
		sent.removeIf("/login"::equals);
		assertEquals(Arrays.asList("/system/resource/print", "/undo", "/redo"), sent);
	}
}
