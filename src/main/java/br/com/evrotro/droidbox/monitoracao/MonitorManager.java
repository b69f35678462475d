/*
 * Starts and stops periodic server checks by scheduling or cancelling a repeating alarm that
 * launches VerificaServidoresOnlineServiece, and posts a notification when a server is found
 * disconnected. startMonitor and stopMonitor share the IDENTIFICADOR_MONITOR_ATIVO flag in default
 * shared preferences. Start does nothing while that flag is true and stop clears it, so the flag
 * must be cleared before a start can reschedule. Both methods log the change through
 * DatabaseAccess and build the same service PendingIntent (request code 0, no flags), so a cancel
 * in either one matches the alarm set by start.
 */
package br.com.evrotro.droidbox.monitoracao;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.monitoracao.service.VerificaServidoresOnlineServiece;

public class MonitorManager {

	public static void startMonitor(Context context,AlarmManager alarmManager) {
		Intent intentServico = new Intent(context,
				VerificaServidoresOnlineServiece.class);
		SharedPreferences pararSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
        // The interval is in milliseconds and stored as a string; the default 86400000 is one day
        // (24*60*60*1000). A non-numeric stored value makes Long.valueOf throw
        // NumberFormatException.
        String currentFrequency = pararSharedPreferences.getString("pref_monitor_intervalo", "86400000");
		long intervalo = Long.valueOf(currentFrequency);
		Editor editor = pararSharedPreferences.edit();
		boolean executada_parar = pararSharedPreferences.getBoolean("IDENTIFICADOR_MONITOR_ATIVO", false);

		// The flag is committed before the alarm is set, so a second call finds it true and
		// returns without logging or rescheduling.
		if (!executada_parar) {
			DatabaseAccess.insertLog(
					context,
					new LogEntry(System.currentTimeMillis(),"Monitor ON"));
			editor.putBoolean("IDENTIFICADOR_MONITOR_ATIVO", true);
			editor.commit();
			PendingIntent pedingIntent = PendingIntent.getService(context, 0,
					intentServico, 0);
			// Any alarm with the same PendingIntent is cancelled first, so only one repeating
			// schedule is left.
			alarmManager.cancel(pedingIntent);
			// The first trigger is now, then roughly every intervalo ms. ELAPSED_REALTIME_WAKEUP
			// wakes the device, and the inexact form lets the system batch the alarm.
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime(),
					intervalo, pedingIntent);
		}
		
		
	}
	
	public static void notifyDisconnected(Context context,Server server) {


		Intent derecionadorIntent = new Intent(context,
				ListaServidores.class);
		
		// The request code is the server id, so each server gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT updates an existing one instead of creating a second.
		PendingIntent derecionadorPedingIntent = PendingIntent.getActivity(
				context, server.getId().intValue(), derecionadorIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification id is also the server id, so a new disconnect for the same server
		// replaces its earlier notification.
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(context.getResources().getString(R.string.msg_servidor_desconectado,server.getName()))
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(context.getResources().getString(R.string.msg_servidor_desconectado,server.getName()))
				.setContentIntent(derecionadorPedingIntent).build();
		
		noti.vibrate = new long[] { 100, 250, 100, 500 };

		noti.defaults = Notification.DEFAULT_VIBRATE;
		// Assigning flags replaces any flags the builder set; FLAG_AUTO_CANCEL removes the
		// notification once it is tapped.
		noti.flags = Notification.FLAG_AUTO_CANCEL;

		// Send the notification.
		manager.notify(server.getId().intValue(), noti);

	}
	
	/**
	 * Runs unconditionally: it clears the flag, logs Monitor OFF and cancels the alarm even when
	 * no monitor was running.
	 */
	public static void stopMonitor(Context context,AlarmManager alarmManager) {
		Intent intentServico = new Intent(context,
				VerificaServidoresOnlineServiece.class);
		SharedPreferences pararSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = pararSharedPreferences.edit();
		editor.putBoolean("IDENTIFICADOR_MONITOR_ATIVO", false);
		editor.commit();
		DatabaseAccess.insertLog(
				context,
				new LogEntry(System.currentTimeMillis(),"Monitor OFF"));
		PendingIntent pedingIntent = PendingIntent.getService(context, 0,
				intentServico, 0);
		alarmManager.cancel(pedingIntent);	
	}
}
