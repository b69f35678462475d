/*
 * Tests how the app reacts to connectivity-change and boot broadcasts through Robolectric shadows.
 * Each test first enables the monitor preference and gives the shadow ConnectivityManager an
 * active network, or takes it away. It then sends the broadcast and idles the main looper so the
 * receivers run. Results are read from the shadow AlarmManager's next scheduled alarm and from the
 * messages in the log table. The boot tests set IDENTIFICADOR_CONECTADO and
 * IDENTIFICADOR_MONITOR_ATIVO beforehand to match the state a shutdown leaves behind.
 */
package br.com.evrotro.droidbox.monitoracao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

	@Test
	public void connectivityChangeStartsAndStopsTheMonitor() {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the preference is in place before any receiver reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_monitor_habilitado", true).commit();
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		// A connected Wi-Fi network is reported as the active one.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered through the main looper; idling it runs the receivers before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		// A scheduled alarm is what marks the monitor as running, alongside its log lines.
		assertNotNull(alarms.peekNextScheduledAlarm());
		assertTrue(messages(app).contains("Rede conectada"));
		assertTrue(messages(app).contains("Monitor ON"));

		// A null active network counts as disconnected: the alarm is cancelled and both "off"
		// lines are logged.
		network.setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarms.peekNextScheduledAlarm());
		assertTrue(messages(app).contains("Rede desconectada"));
		assertTrue(messages(app).contains("Monitor OFF"));
	}

	/**
	 * A reboot keeps the preferences and loses the alarms; the network went down as the device shut
	 * down, so the stored flag says disconnected (and the monitor off). Booting with a network
	 * starts the monitor again.
	 */
	@Test
	public void bootWithANetworkStartsTheMonitor() {
		Application app = RuntimeEnvironment.getApplication();
		// Both flags false stand for a shutdown after the network had already dropped.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_monitor_habilitado", true)
				.putBoolean("IDENTIFICADOR_CONECTADO", false).putBoolean("IDENTIFICADOR_MONITOR_ATIVO", false).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// Boot completed, with a network present, must start the monitor from those flags.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
		assertTrue(messages(app).contains("Rede conectada"));
		assertTrue(messages(app).contains("Monitor ON"));
	}

	/** A device shut down while connected keeps the flags of a running monitor; its alarm is gone all the same. */
	@Test
	public void bootAfterAConnectedShutdownStartsTheMonitorAgain() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_monitor_habilitado", true)
				.putBoolean("IDENTIFICADOR_CONECTADO", true).putBoolean("IDENTIFICADOR_MONITOR_ATIVO", true).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Even with the flags saying the monitor runs, boot schedules an alarm again; only the
		// alarm is checked here.
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
	}

	/**
	 * Gathers the logged messages; listLogs returns them newest first, but the tests only use
	 * contains, so order does not matter.
	 */
	private static List<String> messages(Context context) {
		List<String> result = new ArrayList<String>();
		for (LogEntry entry : DatabaseAccess.listLogs(context)) {
			result.add(entry.getMessage());
		}
		return result;
	}
}
