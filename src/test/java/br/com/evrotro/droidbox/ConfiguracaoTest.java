/*
 * Checks that tapping the monitor preference on the settings screen turns a repeating alarm for
 * VerificaServidoresOnlineServiece on and then off, logging a message each time. Robolectric's
 * shadow alarm manager exposes the scheduled alarm and the intent it will fire, and the log
 * messages are read back through DatabaseAccess.
 */
package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.preference.Preference;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.monitoracao.service.VerificaServidoresOnlineServiece;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

	@Test
	public void enablingSchedulesTheCheckAndDisablingCancelsIt() {
		Configuracao screen = Robolectric.buildActivity(Configuracao.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));

		tap(screen, "pref_monitor_habilitado");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 86400000 ms is 24 h, so the check repeats once a day.
		assertEquals(86400000L, alarm.interval);
		assertEquals(VerificaServidoresOnlineServiece.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Log entries build up across taps, so the test looks for the message rather than checking
		// the whole list.
		assertTrue(messages(screen).contains("Monitor ON"));

		tap(screen, "pref_monitor_habilitado");
		// The second tap flips the preference back. No alarm is left pending, and an OFF entry
		// joins the log.
		assertNull(alarms.peekNextScheduledAlarm());
		assertTrue(messages(screen).contains("Monitor OFF"));
	}

	private static void tap(Configuracao screen, String key) {
		ListView list = screen.getListView();
		Preference preference = screen.getPreferenceScreen().findPreference(key);
		// Finds the preference's row in the list adapter and clicks it, as a user would, so the
		// screen's own click handling runs.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private static List<String> messages(Context context) {
		List<String> result = new ArrayList<String>();
		// Keeps only the message text. Order and timestamps are not compared.
		for (LogEntry entry : DatabaseAccess.listLogs(context)) {
			result.add(entry.getMessage());
		}
		return result;
	}
}
