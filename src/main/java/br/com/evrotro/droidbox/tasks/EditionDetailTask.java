package br.com.evrotro.droidbox.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import br.com.api.client.HttpConnection;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Tarefa assíncrona que executa o comando de um código do perfil (lista de uma tela, resumo,
 * desfazer, refazer, reiniciar, desligar) e entrega a resposta à activity.
 */
public class EditionDetailTask extends AsyncTask<String, Integer, ConfigItem> {

	/** conexão HTTP */
	private HttpConnection connection;

	/** Barra que indica o progresso da tarefa */
	private ProgressDialog progressDialog;

	/** activity que instanciou a tarefa */
	private BaseActivity screen;

	/**
	 * Construtor que recebe a activity que instanciou o objeto
	 * 
	 * @param activity
	 */
	public EditionDetailTask(BaseActivity activity, ProgressDialog dialog) {
		this.screen = activity;
		progressDialog = dialog;
	}

	/**
	 * parameters[0] é o código do perfil, que também é gravado no resultado. O resultado é nulo se
	 * a conexão falhar, a tarefa for cancelada ou o request lançar exceção.
	 */
	protected ConfigItem loadDetail(String... parameters) {
		ConfigItem item = null;
		String code = parameters[0];
		String baseUrl = screen.getApp().getProfile().get(code);

		publishProgress(0);

		connection = screen.getApp().getConnection();

		boolean connectionReady = connection.connect();

		publishProgress(33);

		try {
			if (connectionReady) {
				if (!isCancelled()) {
					String response = connection.execute(baseUrl);

					publishProgress(66);

					item = new ConfigItem();
					item.setResponse(response);
					item.setCode(code);

					publishProgress(100);
				}
			} else {
				showNetworkError();
			}
		} catch (Exception ex) {
			showNetworkError();
			item = null;
		}
		connection.disconnect();

		return item;
	}

	/**
	 * Exibe a mensagem de erro de rede na thread principal
	 */
	private void showNetworkError() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(screen, screen.getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Entrega o resultado, mesmo nulo, à activity, a menos que a tarefa tenha sido cancelada.
	 */
	protected void deliverResult(ConfigItem result) {
		try {
			if (!isCancelled()) {
				screen.onResponse(result);
			}
		} catch (Exception e) {
			Log.e("carrega detalhes postExecute", "", e);
		}

		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setProgress(progresso[0]);
		}
	}

	@Override
	protected ConfigItem doInBackground(String... params) {
		return loadDetail(params);
	}

	@Override
	protected void onPostExecute(ConfigItem result) {
		deliverResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progresso) {
		updateProgress(progresso);
	}
}
