/*
 * Background task that queries a device's frequency monitor and passes the reply to the Frequency
 * screen. doInBackground looks up the endpoint in the app profile, connects the shared app
 * connection and sends the item's name/value plus a duration filter. If that reply is not both
 * done and replied, it retries once with a longer duration. onPostExecute forwards the result to
 * onFrequencyLoaded unless the task was cancelled, then disconnects.
 */
package br.com.evrotro.droidbox.tasks;

import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.activities.frequencyMonitor.Frequency;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Tarefa recupera dados de frequencia de um dispositivo
 */
public class FrequencyFetchTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {

	/** activity que instanciou a tarefa */
	private Frequency frequency;

	/** conexão HTTP */
	private HttpConnection connection;

	private int monitorDuration;

	public FrequencyFetchTask(Frequency frequency) {
		// Base duration for the first query; the retry sends this times seven.
		monitorDuration = 8;
		this.frequency = frequency;
	}

	protected ConfigItem fetchFrequencyData(ConfigItem... parameters) {
		ConfigItem item = null;

		if (frequency == null || frequency.getApp() == null || frequency.getApp().getProfile() == null) {
			return null;
		}

		// The first item's code is a profile key, and the profile maps it to the monitor URL.
		String monitorUrl = parameters[0].getCode();
		monitorUrl = frequency.getApp().getProfile().get(monitorUrl);

		connection = frequency.getApp().getConnection();

		if (connection.connect()) {
			try {
				ConfigItem result = new ConfigItem();
				QueryBuilder builder = new QueryBuilder(monitorUrl);

				// Cancellation is checked before each request so a cancelled task sends nothing
				// more, only disconnecting.
				if (isCancelled()) {
					connection.disconnect();
				} else {
					builder.addFilter(parameters[0].getName(), parameters[0].getValue());
					builder.addFilter(frequency.getApp().getLabels().get("padrao_duration_frequency_monitor"), monitorDuration + "");

					result.setResponse(connection.execute(builder));

					// A successful first reply returns here; the connection is closed before
					// returning.
					if (result != null && result.isDone() && result.isReplied()) {
						connection.disconnect();

						return result;
					} else {
						// repete a consulta com uma duração maior
						builder = new QueryBuilder(monitorUrl);

						if (isCancelled()) {
							connection.disconnect();
						} else {
							builder.addFilter(parameters[0].getName(), parameters[0].getValue());
							// Retry duration: 8 * 7 = 56, sent as the text "56".
							builder.addFilter(frequency.getApp().getLabels().get("padrao_duration_frequency_monitor"), (monitorDuration * 7) + "");

							result.setResponse(connection.execute(builder));
							item = result;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Stays null when the connection fails, the task is cancelled or a request throws, so the
		// screen receives null.
		return item;
	}

	/**
	 * Metodo que recebe o resultado obtido pelo método doInBackground.
	 * 
	 * @param result
	 *            ConfigItem com informações fornecidas pelo servidor após as requisições.
	 */
	protected void deliverResult(ConfigItem result) {
		try {
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				frequency.onFrequencyLoaded(result);
			}

			connection.disconnect();
		} catch (Exception e) {
			Log.e("DroidBOX", "", e);
		}

		super.onPostExecute(result);
	};

	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);
	}

	@Override
	protected ConfigItem doInBackground(ConfigItem... params) {
		return fetchFrequencyData(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(ConfigItem result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progresso) {
		updateProgress(progresso);
	}

}
