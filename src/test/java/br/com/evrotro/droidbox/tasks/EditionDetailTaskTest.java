package br.com.evrotro.droidbox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import android.widget.ListView;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.Lists;
import br.com.evrotro.droidbox.model.ConfigItem;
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

	/** Restart first: the shutdown stops the stand-in's listener. Each confirmed command closes Main. */
	@Test
	public void restartAndShutdownReachTheRouter() {
		int[] buttons = { R.id.bt_restart, R.id.bt_shutdown };
		String[] commands = { "/system/reboot", "/system/shutdown" };
		for (int i = 0; i < buttons.length; i++) {
			Main main = Lists.login(router, "admin", "admin");
			main.findViewById(buttons[i]).performClick();
			Lists.confirm();
			Lists.waitFor(main::isFinishing);
			assertTrue(commands[i], router.getCommands().contains(commands[i]));
		}
	}

	@Test
	public void refreshUndoAndRedoReachTheRouter() {
		Main main = Lists.login(router, "admin", "admin");
		// each image button shows its word
		String words = ShadowView.innerText(main.findViewById(android.R.id.content));
		for (int word : new int[] { R.string.info_reiniciar, R.string.info_shutdown, R.string.info_atualizar, R.string.info_undo, R.string.info_redo }) {
			assertTrue(words, words.contains(main.getString(word)));
		}
		// the summary of a one-record menu starts with its first field, not an .id
		assertEquals("uptime", ((ConfigItem) ((ListView) main.findViewById(R.id.lista_resumo_servidor)).getItemAtPosition(0)).getKey());
		int before = router.getCommands().size();
		for (int button : new int[] { R.id.bt_refresh, R.id.bt_undo, R.id.bt_redo }) {
			main.findViewById(button).performClick();
			Lists.waitFor(() -> !main.progressDialog.isShowing());
		}
		List<String> sent = new ArrayList<String>(router.getCommands().subList(before, router.getCommands().size()));
		sent.removeIf("/login"::equals);
		assertEquals(Arrays.asList("/system/resource/print", "/undo", "/redo"), sent);
	}

	@Test
	public void networkErrorShowsAndClosesTheWaitDialog() throws Exception {
		Main main = Lists.login(router, "admin", "admin");
		router.stop();
		main.findViewById(R.id.bt_refresh).performClick();
		Lists.waitFor(() -> main.getString(R.string.erro_rede).equals(ShadowToast.getTextOfLatestToast()));
		Lists.waitFor(() -> !main.progressDialog.isShowing());
	}
}
