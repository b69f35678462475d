/*
 * Exercises the record actions of the list screens against a RouterStub started from the seed file
 * on port 0. Before each test, Lists.login signs in as admin and keeps Main, from which each list
 * is opened. Long-press actions are picked by context menu item id, and Lists.confirm clicks the
 * dialog's positive button. The router calls finish off the main thread, so waitFor polls until
 * the progress dialog closes. reopen reads back what the router now holds, which is how a change
 * is shown to reach the router and not only the in-memory list.
 */
package br.com.evrotro.droidbox.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

/**
 * The list jobs on the IP address list (menu 26) and the system users (menu 36), against the
 * router stand-in: search, enable/disable, remove, password change.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

	/**
	 * Menu id of the IP address list screen.
	 */
	private static final int ADDRESS = 26;
	private RouterStub router;
	private Main main;

	@Before
	public void login() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
		main = Lists.login(router, "admin", "admin");
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	/**
	 * Resolves a string resource, so toast checks compare against the app's own text.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Closes the list and opens it again, so it shows what the stand-in now has. */
	private DeviceListActivity reopen(DeviceListActivity list) {
		list.finish();
		return Lists.open(main, ADDRESS);
	}

	@Test
	public void searchNarrowsTheListAndClearRestoresIt() {
		DeviceListActivity list = Lists.open(main, ADDRESS);
		// The seed file holds two IP address records.
		assertEquals(2, Lists.adapter(list).getGroupCount());

		((EditText) list.findViewById(R.id.search)).setText("WIRELESS");
		assertEquals(Arrays.asList("10.0.0.1/24"), Lists.column(list, "address"));

		// bt_reset empties the search box and brings back both records.
		list.findViewById(R.id.bt_reset).performClick();
		assertEquals("", ((EditText) list.findViewById(R.id.search)).getText().toString());
		assertEquals(2, Lists.adapter(list).getGroupCount());
	}

	@Test
	public void disableThenEnableFlipsTheRecordOnTheRouterAndInTheList() {
		DeviceListActivity list = Lists.open(main, ADDRESS);
		// the filtered list's first record is the second one
		((EditText) list.findViewById(R.id.search)).setText("wlan1");
		// Item 1 on position 0 of the filtered list acts on the second record, and confirm
		// approves the question the action shows.
		Lists.longPress(list, 0, 1);
		Lists.confirm();
		Lists.waitFor(() -> !list.progressDialog.isShowing());
		((EditText) list.findViewById(R.id.search)).setText("");
		// With the search cleared, both records show in order: the first still enabled, the second
		// now disabled.
		assertEquals(Arrays.asList("false", "true"), Lists.column(list, "disabled"));

		DeviceListActivity shown = reopen(list);
		assertEquals(Arrays.asList("false", "true"), Lists.column(shown, "disabled"));
		// Item 0 enables the second record without a confirm step, then the progress dialog is
		// awaited.
		Lists.longPress(shown, 1, 0);
		Lists.waitFor(() -> !shown.progressDialog.isShowing());
		assertEquals(Arrays.asList("false", "false"), Lists.column(shown, "disabled"));
		// The fresh list is read from the router, so the enable is shown to have reached it.
		assertEquals(Arrays.asList("false", "false"), Lists.column(reopen(shown), "disabled"));
	}

	@Test
	public void enablingAnEnabledRecordOnlySaysSo() {
		DeviceListActivity list = Lists.open(main, ADDRESS);
		// Item 0 on a record that is already enabled only shows a toast, and no /ip/address/set
		// command reaches the router.
		Lists.longPress(list, 0, 0);
		assertEquals(text(R.string.atributo_esta_habilitado), ShadowToast.getTextOfLatestToast());
		assertFalse(router.getCommands().contains("/ip/address/set"));
	}

	@Test
	public void removeDropsTheRecordFromTheRouterAndTheList() {
		DeviceListActivity list = Lists.open(main, ADDRESS);
		Lists.longPress(list, 0, 3);
		Lists.confirm();
		Lists.waitFor(() -> !list.progressDialog.isShowing());
		assertEquals(Arrays.asList("10.0.0.1/24"), Lists.column(list, "address"));
		assertEquals(Arrays.asList("10.0.0.1/24"), Lists.column(reopen(list), "address"));
	}

	@Test
	public void aRefusedChangeShowsTheRoutersMessageAndKeepsTheValue() {
		DeviceListActivity list = Lists.open(main, ADDRESS);
		// the same list opened again from its menu removes the first record; back on the first
		// screen, that record is still shown and the router refuses to disable it
		DeviceListActivity again = Lists.open(list, ADDRESS);
		Lists.longPress(again, 0, 3);
		Lists.confirm();
		Lists.waitFor(() -> !again.progressDialog.isShowing());
		again.finish();

		// The first screen still shows the record the second screen removed; disabling it gets the
		// router's error, which is shown as a toast while both disabled values stay false.
		Lists.longPress(list, 0, 1);
		Lists.confirm();
		Lists.waitFor(() -> !list.progressDialog.isShowing());
		assertEquals("no such item", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("false", "false"), Lists.column(list, "disabled"));
	}

	@Test
	public void passwordChangeReachesTheRoutersUser() throws Exception {
		DeviceListActivity users = Lists.open(main, 36);
		// Item 7 is not offered on the address list, so findItem gives null there and longPress
		// picks nothing.
		assertNull(Lists.longPress(Lists.open(main, ADDRESS), 0, 7).findItem(7));

		// On the second user, item 7 opens a dialog whose EditText takes the new password, and its
		// positive button sends it.
		Lists.longPress(users, 1, 7);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("nova");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Lists.waitFor(() -> text(R.string.instrucao_sucesso).equals(ShadowToast.getTextOfLatestToast()));

		// A fresh login as tecnico with the new password shows the router stored it. The wait ends
		// on either Main being started or the erro_login toast, and the latest toast becomes the
		// failure message.
		ListaServidores lista = Lists.tap(router, "tecnico", "nova");
		Lists.waitFor(() -> shadowOf(lista).peekNextStartedActivity() != null || text(R.string.erro_login).equals(ShadowToast.getTextOfLatestToast()));
		// the login opens Main; a refused one only shows erro_login
		assertNotNull(ShadowToast.getTextOfLatestToast(), shadowOf(lista).peekNextStartedActivity());
		assertTrue(router.getCommands().contains("/user/set"));
	}
}
