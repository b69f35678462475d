package br.com.evrotro.droidbox.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;

/**
 * Tarefa assíncrona que renova as edições de um dispositivo
 */
public class SetConfigTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {

	/** conexão HTTP */
	private HttpConnection connection;

	/** Activity que instanciou a tarefa */
	private DeviceListActivity listener;

	/** Contexto */
	private Context context;

	/**
	 * Construtor de recebe a activity que instanciou o objeto e o contexto
	 * 
	 * @param context
	 * @param activity
	 */
	public SetConfigTask(Context context, DeviceListActivity activity) {
		this.context = context;
		this.listener = activity;
	}

	/**
	 * Metodo que executa a tarefa de requisição
	 * 
	 * @param parameters Parametros recebidos para executar a requisição
	 * @return ConfigItem com a respota do servidor
	 */
	protected ConfigItem sendSettingsRequest(ConfigItem... parameters) {
		ConfigItem item = null;

		// The application object must be an ApplicationContext. This cast runs outside the try, so
		// a ClassCastException would escape to AsyncTask.
		ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();

		// carrega o servidor da entrada
		String baseUrl = parameters[0].getCode();
		baseUrl = appContext.getProfile().get(baseUrl);

		// constroi url de set
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
		baseUrl += "set";

		// constroi o request baseado na entrada
		QueryBuilder query = new QueryBuilder(baseUrl);

		try {
			for (ConfigItem param : parameters[0].getChildren()) {
				query.addFilter(param.getName(), param.getValue());
			}

			// Getting and connecting sit inside the try, so any failure ends in the toast and a
			// null result.
			connection = appContext.getConnection();
			if (connection.connect()) {
				item = new ConfigItem();

				String response = connection.execute(query);
				item.setResponse(response);
				item.setCode(parameters[0].getCode());

			} else {
				showNetworkError();
				item = null;
			}
		} catch (Exception e) {
			showNetworkError();
			item = null;
		}
		return item;
	}

	/**
	 * Exibe a mensagem de erro de rede na thread principal
	 */
	private void showNetworkError() {
		// The toast is posted to the main looper because this runs on the background thread. It
		// uses the context passed in, not the activity.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, context.getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Método que recebe o resultado obtido pelo método doInBackground.
	 * 
	 * @param result ConfigItem com informações fornecidas pelo servidor após as requisições.
	 */
	protected void deliverResult(ConfigItem result) {
		try {
			// onInstructionSuccess is called even with a null result.
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				listener.onInstructionSuccess(result);
			}
			connection.disconnect();
		} catch (Exception e) {
			Log.e("carrega edicoes postExecute", "", e);
		}
		super.onPostExecute(result);
	}

	/**
	 * No progress is ever published by this task, so this only forwards to the superclass.
	 */
	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);
	}

	@Override
	protected ConfigItem doInBackground(ConfigItem... params) {
		return sendSettingsRequest(params);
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
