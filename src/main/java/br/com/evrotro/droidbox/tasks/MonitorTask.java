/*
 * Fetches one round of live monitoring data in the background for a chart. monitor builds a query
 * from the "monitor_cmd" label, filtered by the ids passed in, and sends it over the shared
 * connection held in the activity's application context. It then runs the "padrao_cancel" command
 * and stores that reply as the monitor output. deliverResult passes the item to the ChartFragment,
 * or stops monitoring when the task was cancelled or the refresh threw.
 */
package br.com.evrotro.droidbox.tasks;

import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.mains.ChartFragment;
import br.com.evrotro.droidbox.mains.MainActivity;

public class MonitorTask extends AsyncTask<String, Integer, ConfigItem> {

    private MainActivity activity;
    private HttpConnection connection;
    private ChartFragment chartFragment;

    public MonitorTask(MainActivity activity, ChartFragment fragment) {
        this.activity = activity;
        this.chartFragment = fragment;
    }

    protected ConfigItem monitor(String... params) {
        ConfigItem response = null;
        // The ids arrive as one string and are sent as the single value of the "monitor_parametro"
        // filter.
        String ids = params[0];
        String cmd = activity.getAppContext().getLabels().getLabel("monitor_cmd");
        String parametro = activity.getAppContext().getLabels().getLabel("monitor_parametro");
        String oncancel = activity.getAppContext().getLabels().getLabel("padrao_cancel");
        connection = activity.getAppContext().getConnection();
        // When connect fails, null is returned and later passed to refreshData.
        if (connection.connect()) {
            try {
                response = new ConfigItem();
                // Label commands are space-separated words turned into a path, so "a b" becomes
                // "/a/b"; trim stops edge spaces from adding empty segments.
                QueryBuilder qb = new QueryBuilder("/" + cmd.trim().replace(" ", "/"));
                qb.addFilter(parametro, ids);
                // Cancellation is checked once, after connecting and before sending; the task then
                // disconnects and returns null.
                if (isCancelled()) {
                    connection.disconnect();
                    response = null;
                } else {
                    connection.send(qb);
                    // The query is sent without waiting for its reply; after 0.7 s the reply to the
                    // cancel command, with the rows sent meanwhile, is stored as the monitor output.
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        // nada a fazer
                    }
                    response.setMonitorResponse(connection.execute("/" + oncancel.trim().replace(" ", "/")));
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                connection.disconnect();
                response = null;
            }
        }
        return response;
    }

    protected void deliverResult(ConfigItem item) {
        try {
            if (!isCancelled()) {
                chartFragment.refreshData(item);
            } else {
                // stopMonitoring receives 1 here after cancellation and 0 below when refreshData
                // throws.
                chartFragment.stopMonitoring(1);
            }
        } catch (Exception e) {
            Log.e("carrega edicoes postExecute", "", e);
            chartFragment.stopMonitoring(0);
        }
        super.onPostExecute(item);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected ConfigItem doInBackground(String... params) {
        return monitor(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ConfigItem item) {
        deliverResult(item);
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
