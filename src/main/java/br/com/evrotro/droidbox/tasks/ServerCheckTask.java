/*
 * Checks whether a server is reachable and shows the answer on its list row. A positive result
 * cached in the application's sparse array is reused for five minutes; otherwise a socket probe is
 * opened and closed. deliverResult closes any probe still connected and, unless the task was
 * cancelled, has the ServerAdapter show success or error on the row's view.
 */
package br.com.evrotro.droidbox.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import br.com.api.client.net.SocketProbe;
import br.com.evrotro.droidbox.adapters.ServerAdapter;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.io.IOException;

public class ServerCheckTask extends AsyncTask<Server, Integer, Boolean> {

    private ServerAdapter adapter;
    private View view;
    private Server server;
    private SocketProbe connection;
    private ApplicationContext appContext;

    public ServerCheckTask(ServerAdapter adapter, View view, BaseActivity activity) {
        this.adapter = adapter;
        this.view = view;
        this.appContext = (ApplicationContext) activity.getApplicationContext();
    }

    protected Boolean checkServer(Server... params) {
        Boolean result = false;
        try {
            this.server = params[0];

            long timestamp = 0;
            // Cache entries are Server objects keyed by the server id as an int; their timestamp
            // and enabled flag are read, and this task never writes to the cache.
            Server cached = (Server) this.appContext.getSparseArray().get(this.server.getId().intValue());

            // With no cached entry the timestamp stays 0, so the time check fails and the && stops
            // before cached is read.
            if (cached != null) {
                timestamp = cached.getTimestamp();
            }

            // a cached positive result stays valid for five minutes
            if (System.currentTimeMillis() <= (timestamp + 1000 * 60 * 5) && cached.isEnabled()) {
                result = cached.isEnabled();
            } else {
                connection = new SocketProbe(this.server.getAddress(), this.server.getPort());
                result = connection.probe();
                connection.close();
            }
        } catch (IOException e) {
            // An IOException from the probe is logged and reported as unreachable.
            Log.i("DroidBox", String.valueOf(e.getLocalizedMessage()));
            result = false;
        }
        return result;
    }

    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);
        try {
            // Runs on the UI thread, after the worker has already closed the probe in the normal
            // path.
            if (connection != null && connection.isConnected()) {
                connection.close();
            }
            // The row is updated only when the task was not cancelled.
            if (!isCancelled()) {
                if (result) {
                    adapter.showSuccess(view, server);
                } else {
                    adapter.showError(view, server);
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
        return checkServer(params);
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
