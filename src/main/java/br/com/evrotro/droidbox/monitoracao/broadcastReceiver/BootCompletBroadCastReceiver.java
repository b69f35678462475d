package br.com.evrotro.droidbox.monitoracao.broadcastReceiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.monitoracao.MonitorManager;
import br.com.evrotro.droidbox.utils.NetworkUtils;

public class BootCompletBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences verificarConexaosharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = verificarConexaosharedPreferences.edit();
		// Alarms do not survive a reboot, so the monitor is not active, whatever was stored before.
		editor.putBoolean("IDENTIFICADOR_MONITOR_ATIVO", false);
		editor.commit();
		boolean conected = NetworkUtils.isNetworkConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The last stored value of IDENTIFICADOR_CONECTADO.
		boolean storedConnected = verificarConexaosharedPreferences.getBoolean("IDENTIFICADOR_CONECTADO", false);
		boolean servicoHabilitado = verificarConexaosharedPreferences.getBoolean("pref_monitor_habilitado", false);
		
		// Connected at boot, the monitor is started whatever IDENTIFICADOR_CONECTADO says, as its alarm
		// is gone; disconnected, it is stopped only if the stored flag says connected. Nothing runs
		// while pref_monitor_habilitado is false, its default.
		if((conected || storedConnected) && servicoHabilitado)
		{
			// Connectivity is queried again, so the branch follows the state at this moment.
			if(NetworkUtils.isNetworkConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)))
			{
				MonitorManager.startMonitor(context,(AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
				editor.putBoolean("IDENTIFICADOR_CONECTADO", true);
				editor.commit();
				
				DatabaseAccess.insertLog(
						context,
						new LogEntry(System.currentTimeMillis(),context.getResources().getString(R.string.log_rede_conectado)));
				 
				Log.i("DroidBBOX", "habilitado");
			}
			else
			{
				// Recording false here lets the next connected broadcast start the monitor again.
				MonitorManager.stopMonitor(context,(AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
				editor.putBoolean("IDENTIFICADOR_CONECTADO", false);
				editor.commit();
				
				DatabaseAccess.insertLog(
						context,
						new LogEntry(System.currentTimeMillis(),context.getResources().getString(R.string.log_rede_desconectado)));
				Log.i("DroidBBOX", "desabilitado");
			}
		}

	}

}
