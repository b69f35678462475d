/*
 * Sends an edited configuration item back to the server and delivers the server's reply to a
 * TorchExecucao screen. refreshConfig looks up the command for the item's code in the profile. It
 * then walks the item's children and turns each eligible field into a query filter. A filter uses
 * the field's value or, when that value is blank or equals the field's comparison label, a
 * substitute chosen by blank-value rules. Modes "3" and "4" send the query, wait, and read the
 * reply through "/cancel"; other modes execute it directly. deliverResult hands the reply, or null
 * after any failure, to activity.onResponse.
 */
package br.com.evrotro.droidbox.tasks;

import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.activities.torch.TorchExecucao;
import br.com.evrotro.droidbox.model.ConfigItem;

public class RefreshTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {

    private TorchExecucao activity;
    private HttpConnection connection;

    public RefreshTask(TorchExecucao activity) {
        this.activity = activity;
    }

    protected ConfigItem refreshConfig(ConfigItem... params) {
        ConfigItem response = null;
        // Without an activity, app state or profile nothing is sent, connection stays unset and
        // null is delivered.
        if (activity != null && activity.getAppState() != null && activity.getAppState().getProfile() != null) {

            // Only the first item in params is used; its code selects the command and is matched
            // against per-field labels below.
            String profileCommand = activity.getAppState().getProfile().get(params[0].getCode());
            String mode = activity.getAppState().getCurrentSearch();
            connection = activity.getAppState().getConnection();
            boolean isAlive = connection.connect();
            try {
                if (isAlive) {
                    response = new ConfigItem();

                    QueryBuilder builder = new QueryBuilder(profileCommand);
                    if (isCancelled()) {
                        connection.disconnect();
                        response = null;
                    } else {
                        for (ConfigItem field : params[0].getChildren()) {
                            // The field named by the "padrao_id" label is never added as a filter.
                            if (!field.getName().equalsIgnoreCase(activity.getAppState().getLabels().getLabel("padrao_id"))) {
                                boolean alreadyFilled = false;
                                // The label stored under the field's name is read as a
                                // comma-separated list of item codes; a field whose list contains
                                // this item's code is left out of the query. A missing label
                                // splits into one empty entry, which matches no non-empty code.
                                String[] fillLabels = activity.getAppState().getLabels().getLabelOrDefault(field.getName(), "").split(",");
                                // any entry of the list that matches the code counts
                                for (int c = 0; c < fillLabels.length; c++) {
                                    alreadyFilled = alreadyFilled || fillLabels[c].equalsIgnoreCase(params[0].getCode());
                                }

                                // Fields with no recorded type ("none"), or of type "monitor" or
                                // "stats", are also left out.
                                String fieldType = activity.getAppState().getFieldTypes().get(field.getName(), "none");
                                boolean isMonitorField = fieldType.equalsIgnoreCase("monitor");

                                String blankConfig = activity.getAppState().getBlankValues().getValueOrDefault(field.getName(), "");
                                // A blank rule keyed by name plus "_" plus the item's code overrides
                                // the rule keyed by name alone.
                                String fieldBlankValue = activity.getAppState().getBlankValues().getValueOrDefault(field.getName() + "_" + params[0].getCode(), "");

                                if(fieldBlankValue.equalsIgnoreCase("")){
                                    fieldBlankValue = blankConfig;
                                }

                                // A field whose trimmed value equals this label's value is handled
                                // as blank. For example, with "cmp_vlr_x" set to "auto", a field x
                                // holding " auto " goes to the blank rules instead of being sent.
                                String compareValue = activity.getAppState().getLabels().getLabelOrDefault("cmp_vlr_" + field.getName(), "");

                                boolean isStatsField = fieldType.equalsIgnoreCase("stats");
                                if (!fieldType.equalsIgnoreCase("none") && !isMonitorField && !isStatsField && !alreadyFilled) {
                                    // A non-blank value that differs from compareValue is sent as
                                    // is. Otherwise the blank rule picks the substitute, and when
                                    // no rule matches, the raw value, possibly null or empty, is
                                    // sent.
                                    if (field.getValue() != null &&
                                            !"".equalsIgnoreCase(field.getValue().trim()) &&
                                            !compareValue.equalsIgnoreCase(field.getValue().trim())) {
                                        builder.addFilter(field.getName(), field.getValue());
                                    } else if (fieldBlankValue.equalsIgnoreCase("coloca_valor_branco")) {
                                        builder.addFilter(field.getName(), "");
                                    } else if (fieldBlankValue.equalsIgnoreCase("disabled")) {
                                        builder.addFilter(field.getName(), "disabled");
                                    }else if (fieldBlankValue.equalsIgnoreCase("substitui_por_0_0_0_0__0") ||
                                            fieldBlankValue.equalsIgnoreCase("unset") ||
                                            fieldBlankValue.equalsIgnoreCase("substitui_por_0_0_0_0")) {
                                        builder.addFilter(field.getName(), "0.0.0.0/0");
                                    }else if (fieldBlankValue.equalsIgnoreCase("substitui_any")) {
                                        builder.addFilter(field.getName(), "any");
                                    }else if (fieldBlankValue.equalsIgnoreCase("substitui_por_::/0")) {
                                        builder.addFilter(field.getName(), "::/0");
                                    }else if (fieldBlankValue.equalsIgnoreCase("substitui_por_20")) {
                                        builder.addFilter(field.getName(), "6");
                                    }else if (fieldBlankValue.equalsIgnoreCase("substitui_por_0")) {
                                        builder.addFilter(field.getName(), "0");
                                    }else if (fieldBlankValue.equalsIgnoreCase("nao_salva_qdo_em_branco")) {
                                        // This rule adds no filter and clears the value in the
                                        // caller's own item.
                                        field.setValue("");
                                    } else {
                                        builder.addFilter(field.getName(), field.getValue());
                                    }
                                }
                            }
                        }

                        // mode is the one-character search mode set at login; if it is null,
                        // equals throws and the catch below returns null.
                        if (mode.equals("3") || mode.equals("4")) {
                            connection.send(builder);
                            // In these modes the reply is collected by waiting 3.5 s and then
                            // running "/cancel". Any text from the first "!trap" onward is
                            // replaced by "!done", so "X!trapY" becomes "X!done".
                            Thread.sleep(3500);
                            String tmpdata = connection.execute("/cancel");
                            if (tmpdata.contains("!trap")) {
                                response.setResponse(tmpdata.substring(0, tmpdata.indexOf("!trap")) + "!done");
                            } else {
                                response.setResponse(tmpdata);
                            }
                            connection.disconnect();
                        } else {
                            response.setResponse(connection.execute(builder));
                            connection.disconnect();
                        }

                        try {
                            // Every successful send is followed by a 0.7 s pause before the result
                            // is returned.
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            // nothing to do
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during the 3.5 s wait, disconnects and
                // yields null.
                e.printStackTrace();
                connection.disconnect();
                response = null;
            }
        }
        return response;
    }

    /**
     * onResponse is called only when not cancelled, while disconnect is always tried. If
     * refreshConfig returned before setting connection, the NullPointerException is caught and
     * logged here.
     */
    protected void deliverResult(ConfigItem item) {
        try {
            if (!isCancelled()) {
                activity.onResponse(item);
            }
            connection.disconnect();
        } catch (Exception e) {
            Log.e("DroidBOX", "", e);
        }
        super.onPostExecute(item);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected ConfigItem doInBackground(ConfigItem... params) {
        return refreshConfig(params);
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
