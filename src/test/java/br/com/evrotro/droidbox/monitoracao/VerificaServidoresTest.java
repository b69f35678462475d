/*
 * Runs one monitoring round end to end: two servers are stored, the alarm is fired, the service it
 * leaves behind checks each server, and the test reads back the logs and notifications. One server
 * has a listening socket and the other a freed port, so the test expects exactly one server to be
 * down.
 */
package br.com.evrotro.droidbox.monitoracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.monitoracao.service.VerificaServidoresOnlineServiece;

@RunWith(RobolectricTestRunner.class)
public class VerificaServidoresTest {

	@Test
	public void alarmChecksEachMonitoredServerAndNotifiesTheDownOne() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServerSocket router = new ServerSocket(0);
		// Opening a socket on port 0 and closing it gives a port the OS just assigned that has no
		// listener now, so a connection to it should fail.
		ServerSocket gone = new ServerSocket(0);
		int closedPort = gone.getLocalPort();
		gone.close();
		DatabaseAccess.insertServer(app, new Server(1, "torre1", "127.0.0.1", router.getLocalPort(), "admin", "", 1, 0, 0, 0));
		DatabaseAccess.insertServer(app, new Server(2, "torre2", "127.0.0.1", closedPort, "admin", "", 1, 0, 0, 0));
		// Connected, as the network receivers record it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IDENTIFICADOR_CONECTADO", true).commit();

		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		MonitorManager.startMonitor(app, alarmManager);
		ShadowAlarmManager alarms = shadowOf(alarmManager);
		// Firing the scheduled alarm is what leaves a started service for the next step to build.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());

		// AsyncTask work then runs at once on the calling thread, so the checks end before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildService(VerificaServidoresOnlineServiece.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The listener stays open until the checks end, so torre1 is found online.
		router.close();

		List<String> messages = new ArrayList<String>();
		for (LogEntry entry : DatabaseAccess.listLogs(app)) {
			messages.add(entry.getMessage());
		}
		assertTrue(messages.toString(), messages.contains("Servidor torre1 online"));
		assertTrue(messages.toString(), messages.contains("Servidor torre2 fora do ar"));

		List<Notification> notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The single notification, for the down server, opens ListaServidores.
		assertEquals(1, notices.size());
		assertEquals(ListaServidores.class.getName(),
				shadowOf(notices.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
