/*
 * Probes a server's socket in the background, retrying failed probes up to a count read from
 * preferences, and records each outcome in the log table. doInBackground passes the Server to
 * connect. connect checks the "IDENTIFICADOR_CONECTADO" preference and either runs the recursive
 * connectWithRetry or cancels the task. onPostExecute passes the Boolean to deliverResult, which
 * asks MonitorManager to report the server as disconnected when the final result is false. The
 * server and connection fields are set on the worker thread and read later on the UI thread.
 */
package br.com.evrotro.droidbox.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.api.client.net.SocketProbe;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.monitoracao.MonitorManager;

import java.io.IOException;

public class ConnectionRetryTask extends AsyncTask<Server, Integer, Boolean> {

    private SocketProbe connection;
    private Context context;
    private Server server;
    private SharedPreferences sp;
    /**
     * Counts retries already made across the recursive calls; it starts at 0 and is never reset,
     * so one instance runs one retry sequence.
     */
    private int retryCount;

    public ConnectionRetryTask(Context context) {
        this.context = context;
        this.retryCount = 0;
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call opens a fresh probe, closes it, and recurses while the probe fails and retryCount
     * is below the limit, so a dead server gets limit + 1 attempts: with the default "3" it is
     * probed four times before false is returned.
     */
    private boolean connectWithRetry() throws IOException {
        connection = new SocketProbe(server.getAddress(), server.getPort());

        // The limit is stored as a string preference; a non-numeric value throws
        // NumberFormatException, which connect catches and turns into false.
        int limite = Integer.valueOf(sp.getString("pref_monitor_qtd_repeticao", "3"));

        boolean result = connection.probe();

        connection.close();

        if (!result && retryCount < limite) {
            retryCount++;
            result = connectWithRetry();
        }

        return result;
    }

    protected Boolean connect(Server... params) {
        Boolean result = false;
        try {

            // Only the first Server passed to execute is checked.
            server = params[0];

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean enabled = preferences.getBoolean("IDENTIFICADOR_CONECTADO", false);

            if (enabled) {
                result = connectWithRetry();

                if (result) {
                    DatabaseAccess.insertLog(context, new LogEntry(System.currentTimeMillis(), context.getResources().getString(R.string.log_exito, server.getName())));
                } else {
                    DatabaseAccess.insertLog(context, new LogEntry(System.currentTimeMillis(), context.getResources().getString(R.string.log_falha, server.getName())));
                }

            } else {
                // With the flag off nothing is probed or logged, and result stays false.
                cancel(true);
            }
        } catch (Exception e) {
            Log.i("DroidBox", String.valueOf(e.getLocalizedMessage()));
            result = false;
        }
        return result;
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
        try {
            if (!isCancelled()) {
                if (connection != null && connection.isConnected()) {
                    connection.close();
                }
                // A failed check is reported only when the task was not cancelled.
                if (!result) {
                    MonitorManager.notifyDisconnected(context, server);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Boolean doInBackground(Server... params) {
        return connect(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

}
