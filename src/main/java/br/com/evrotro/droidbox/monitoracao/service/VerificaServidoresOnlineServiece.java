/*
 * Checks reachability for each monitored saved server. onStartCommand reads the server list from
 * the database, starts one ConnectionRetryTask per monitored entry and returns at once.
 */
package br.com.evrotro.droidbox.monitoracao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.tasks.ConnectionRetryTask;

/**
 * Started by the monitor alarm: checks every saved server marked to be monitored.
 */
public class VerificaServidoresOnlineServiece extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		for (Server server : DatabaseAccess.listServers(getApplicationContext())) {
			if (server.isMonitored()) {
				new ConnectionRetryTask(this).execute(server);
			}
		}
		// START_NOT_STICKY: if the process is killed, the service is not recreated until it is
		// started again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
