/*
 * Drives the Login screen opened from the launcher's new-connection button. The tests cover adding
 * a server whose tower is placed on the LocalTorre map, and three refusals to save: no tower, an
 * address already saved, and an empty address. They also cover the notice dialog, which stops
 * appearing once its OK sets the rated preference. Map taps and location fixes go through
 * MapasTest.mapOf.
 */
package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** From the launcher's "new connection" button, as a user opens it. */
	private Login openLogin() {
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		lista.findViewById(R.id.bt_nova_conexao).performClick();
		// Login is built from the intent the launcher started, so it gets whatever extras the
		// launcher put there.
		return Robolectric.buildActivity(Login.class, shadowOf(lista).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	@Test
	public void addsServerWithTowerLocationAndListsIt() {
		Login login = openLogin();
		type(login, R.id.nome_servidor, "Torre Norte");
		type(login, R.id.end_ip_servidor, "127.0.0.1");
		type(login, R.id.login_servidor, "admin");

		// the tower is placed on LocalTorre's map, by a tap, and sent back with atualizar
		login.findViewById(R.id.bt_alt_local_torre).performClick();
		// Login starts LocalTorre for a result. The test builds LocalTorre from that intent and
		// later hands its result back.
		ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
		LocalTorre torre = Robolectric.buildActivity(LocalTorre.class, pick.intent).setup().get();
		// A tap at -23.5, -46.6 places the tower, and atualizar then sets it as LocalTorre's
		// result.
		MapasTest.mapOf(torre).performMapClick(new LatLng(-23.5, -46.6));
		torre.atualizar(null);
		// Delivers LocalTorre's result code and intent to Login, as returning from that screen
		// would.
		shadowOf(login).receiveResult(pick.intent, shadowOf(torre).getResultCode(), shadowOf(torre).getResultIntent());

		login.findViewById(R.id.bt_ok).performClick();

		List<Server> saved = DatabaseAccess.listServers(context);
		assertEquals(1, saved.size());
		assertEquals(-23.5, saved.get(0).getLatitude(), 0);
		assertEquals(-46.6, saved.get(0).getLongitude(), 0);
		// No port was typed, so 8728 is the port the form saves by default.
		assertEquals(8728, saved.get(0).getPort().intValue());
		// After saving, Login starts the launcher. The test opens it to see the new row.
		Intent next = shadowOf(login).getNextStartedActivity();
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class, next).setup().get();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Torre Norte", ((Server) rows.getAdapter().getItem(0)).getName());
	}

	@Test
	public void refusalsShowTheirMessageAndSaveNothing() {
		Server existing = new Server();
		existing.setName("Existente");
		existing.setAddress("10.0.0.1");
		existing.setPort(8728);
		existing.setLatitude(-23.5);
		existing.setLongitude(-46.6);
		DatabaseAccess.insertServer(context, existing);
		Login login = openLogin();
		type(login, R.id.nome_servidor, "Nova");

		type(login, R.id.end_ip_servidor, "10.0.0.2");
		login.findViewById(R.id.bt_ok).performClick();
		// The first refusal happens because no tower is placed yet, even though the address is
		// new.
		assertEquals(context.getString(R.string.msg_falta_local_torre), ShadowToast.getTextOfLatestToast());

		// the GPS fix places the tower
		Location fix = new Location("gps");
		fix.setLatitude(-22.9);
		fix.setLongitude(-43.2);
		MapasTest.mapOf(login).performLocationChange(fix);
		// Runs the queued main-thread work so the location fix reaches the form before the next
		// save.
		shadowOf(Looper.getMainLooper()).idle();

		// With the tower placed, reusing the saved server's address is refused as a duplicate.
		type(login, R.id.end_ip_servidor, "10.0.0.1");
		login.findViewById(R.id.bt_ok).performClick();
		assertEquals(context.getString(R.string.msg_servidor_existe), ShadowToast.getTextOfLatestToast());

		type(login, R.id.end_ip_servidor, "");
		login.findViewById(R.id.bt_ok).performClick();
		// An empty address gets the general error.
		assertEquals(context.getString(R.string.msg_erro_geral), ShadowToast.getTextOfLatestToast());

		// Only the pre-inserted server remains, so none of the three attempts saved anything.
		assertEquals(1, DatabaseAccess.listServers(context).size());
	}

	@Test
	public void noticeShowsUntilItsOkSetsRated() {
		openLogin();
		// The notice is not shown as soon as Login opens.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// After 1.5 s of main-looper time, the delayed notice is up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.app_name), shadowOf(notice).getTitle().toString());

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK stores rated=true in the default shared preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rated", false));

		openLogin();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// A second Login, given 3 s, shows no new dialog: the latest one is still the first
		// notice.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}
}
