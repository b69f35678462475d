/*
 * Logs into a server over HttpConnection in the background and, on success, loads the connection
 * and a set of session tables into the app-wide ApplicationContext. login connects and runs the
 * command registered under key "C-1". It stores that command's reply as the connection's info item
 * and derives the current search mode from it with versionOf. deliverResult then hands the
 * connection, or null on failure, to whichever activity built the task. Each constructor fills one
 * activity field and leaves the other null, and deliverResult picks the caller by testing
 * baseActivity.
 */
package br.com.evrotro.droidbox.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.mains.ServerActivity;
import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.utils.BlankValues;
import br.com.evrotro.droidbox.utils.CommandDefaults;
import br.com.evrotro.droidbox.utils.FullLabels;
import br.com.evrotro.droidbox.utils.Labels;
import br.com.evrotro.droidbox.utils.LookupData;
import br.com.evrotro.droidbox.utils.ProfileData;
import br.com.evrotro.droidbox.utils.SearchLabels;
import br.com.evrotro.droidbox.utils.TrackerData;

public class LoginTask extends AsyncTask<Server, Integer, HttpConnection> {

    private ServerActivity activity;
    private BaseActivity baseActivity;
    private ApplicationContext appContext;
    private Context context;
    private HttpConnection connection;
    private Server server;
    /**
     * Code of the command fetched from CommandDefaults and run first after connecting; it is also
     * set as the info item's code.
     */
    private String key = "C-1";

    public LoginTask(ServerActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // The cast needs the application object to be an ApplicationContext, otherwise
        // construction throws ClassCastException.
        this.appContext = (ApplicationContext) this.context;
    }

    public LoginTask(BaseActivity activity) {
        this.baseActivity = activity;
        this.context = activity.getApplicationContext();
        this.appContext = (ApplicationContext) this.context;
    }

    /**
     * Returns the first character of the value of the child whose name matches the "padrao_versao"
     * label, ignoring case, or "0" when no child matches. The value is first cut at its first '.'
     * or, failing that, its first ','. So "6.45" gives "6", "7,1" gives "7" and "12" gives "1".
     * When the cut leaves an empty string, as for ".5" or an empty value, substring(0, 1) throws
     * and the empty response is returned instead.
     */
    private String versionOf(ConfigItem item) {
        String label = new CommandDefaults(context).getLabel("padrao_versao");
        String response = "0";
        try {
            for (ConfigItem sub : item.getChildren()) {
                if (sub.getName().equalsIgnoreCase(label)) {
                    if (sub.getValue().contains(".")) {
                        response = sub.getValue().substring(0, sub.getValue().indexOf("."));
                    } else if (sub.getValue().contains(",")) {
                        response = sub.getValue().substring(0, sub.getValue().indexOf(","));
                    } else if (sub.getValue().length() > 1) {
                        response = sub.getValue().substring(0, 1);
                    } else {
                        response = sub.getValue();
                    }
                    break;
                }
            }
            // Trimming to one character again matters when the part before the separator is
            // longer, e.g. "12.0" is cut to "12" and then to "1".
            return response.substring(0, 1);
        } catch (Exception e) {
            // nothing to do deal here
        }
        return response;
    }

    protected HttpConnection login(Server... params) {
        HttpConnection result = null;
        try {
            this.server = params[0];
            connection = new HttpConnection(this.server);
            // If connect returns false, result stays null and nothing in appContext is changed.
            if (connection.connect()) {
                String profileCommand = new CommandDefaults(context).getCommand(key);
                ConfigItem item = new ConfigItem();
                // Cancellation is checked once, after connecting and before the command runs; a
                // cancel after this point still lets the appContext updates below finish.
                if (isCancelled()) {
                    connection.disconnect();
                } else {
                    item.setResponse(connection.execute(profileCommand));
                    item.setCode(key);
                    connection.setInfo(item);

                    // On success the app-wide session state is replaced as a whole: the
                    // connection, the search mode parsed from the reply just stored, and fresh
                    // tables each built from the application context.
                    this.appContext.setConnection(connection);
                    this.appContext.setCurrentSearch(versionOf(connection.getInfo()));
                    this.appContext.setProfile(new ProfileData(context));
                    this.appContext.setLabels(new Labels(context));
                    this.appContext.setSearchLabels(new SearchLabels(context));
                    this.appContext.setLookup(new LookupData(context));
                    this.appContext.setTracker(new TrackerData(context));
                    this.appContext.setFullLabels(new FullLabels(context));
                    this.appContext.setBlankValues(new BlankValues(context));

                    result = connection;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from execute or from building the tables, leaves result
            // null, so the activity receives null as a failed login.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread. The callback goes to baseActivity when it was set, else to activity.
     * disconnect runs afterwards whether or not a callback was made. If connection was never
     * created, the resulting NullPointerException is caught and logged here.
     */
    protected void deliverResult(HttpConnection con) {
        try {
            if (!isCancelled()) {
                if(baseActivity == null){
                    activity.onLoginResult(con, server);
                } else {
                    baseActivity.onLoginResult(con, server);
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            Log.e("carrega edicoes postExecute", "", e);
        }
        super.onPostExecute(con);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected HttpConnection doInBackground(Server... params) {
        return login(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(HttpConnection item) {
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
