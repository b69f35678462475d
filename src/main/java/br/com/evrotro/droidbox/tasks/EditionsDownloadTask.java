package br.com.evrotro.droidbox.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Tarefa assíncrona que baixa as listas de opções (interfaces, filas, pools, ...) que os campos
 * de edição de um item oferecem, uma por código, e as guarda no contexto da aplicação.
 */
public class EditionsDownloadTask extends AsyncTask<String, Integer, ConfigItem> {

	/** conexão HTTP */
	private HttpConnection connection;

	/** Barra que indica o progresso da tarefa */
	private ProgressDialog progressDialog;

	/** activity que instanciou a tarefa */
	private MainActivity activity;

	/** códigos do perfil das listas a baixar */
	private String[] cmds;

	/** item em edição, entregue de volta à activity */
	private ConfigItem item;

	public EditionsDownloadTask(MainActivity activity, String[] cmds, ConfigItem item, ProgressDialog dialog) {
		this.activity = activity;
		this.cmds = cmds;
		this.item = item;
		progressDialog = dialog;
	}

	/**
	 * Para cada código guarda o primeiro campo (fora o id) de cada linha da resposta; o .proplist
	 * do código escolhe esse campo. O resultado é nulo se a conexão falhar, a tarefa for cancelada
	 * ou algum request lançar exceção.
	 */
	protected ConfigItem downloadEditions(String... parameters) {
		ConfigItem result = null;
		ApplicationContext appContext = activity.getAppContext();
		String paramPadraoId = appContext.getLabels().getLabel("padrao_id");
		connection = appContext.getConnection();

		boolean connectionReady = connection.connect();

		try {
			if (connectionReady) {
				publishProgress(0);

				for (int i = 0; i < cmds.length; i++) {
					String code = cmds[i].trim();
					QueryBuilder request = new QueryBuilder(appContext.getProfile().get(code));

					String params = appContext.getSearchLabels().getLabel(code);
					if (params != null && !"".equalsIgnoreCase(params))
						request.addProplist(params);

					if (isCancelled()) {
						connection.disconnect();
						return null;
					}

					ConfigItem lista = new ConfigItem();
					lista.setResponse(connection.execute(request));

					List<String> values = new ArrayList<String>();
					for (List<ConfigItem> row : lista.getItemList()) {
						for (ConfigItem field : row) {
							if (!field.getKey().equalsIgnoreCase(paramPadraoId)) {
								values.add(field.getValue());
								break;
							}
						}
					}
					appContext.storeValuesByCode(code, values.toArray(new String[values.size()]));

					publishProgress((i + 1) * 100 / cmds.length);
				}

				item.setHasCommands(true);
				result = item;
			}
		} catch (Exception e) {
			// em caso de falha o resultado fica nulo
		}
		connection.disconnect();

		return result;
	}

	/**
	 * Entrega o item (ou nulo, em caso de falha) a onServerChanged.
	 */
	protected void deliverResult(ConfigItem result) {
		try {
			activity.onServerChanged(result);
		} catch (Exception e) {
			Log.e("baixa listas postExecute", "", e);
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
		return downloadEditions(params);
	}

	/**
	 * Uma tarefa cancelada não chega a onPostExecute: a activity é encerrada.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.cancelAndFinish();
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
