package br.com.evrotro.droidbox.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.EditionBundle;

/**
 * Tarefa assíncrona que renova as edições de um dispositivo, bem como suas configurações.
 */
public class LoadEditionsTask extends AsyncTask<String, Integer, ConfigItem> {
	
	/** editionsKey - chave do primeiro request extra, feito para C-3 ou para C-16 sem sessão ativa */
	private String editionsKey = "C-22";

	/** activeEditionKey - chave do segundo request extra, feito para C-3 ou para C-16 sem sessão ativa */
	private String activeEditionKey = "C-23";

	/** currentEditionKey - chave do terceiro request extra, feito para C-3 ou para C-16 sem sessão ativa */
	private String currentEditionKey = "C-24";
	
	/** conexão HTTP */
	private HttpConnection connection;
	
	/** Barra que indica o progresso da tarefa */
	private ProgressDialog progressDialog;
	
	/** activity que instanciou a tarefa */
	private MainActivity activity;
	
	/**
	 * Construtor que recebe a activity que instanciou o objeto
	 * 
	 * @param activity
	 */
	public LoadEditionsTask(MainActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		progressDialog = dialog;
	}

	/**
	 * Runs on the background thread. parameters[0] is the profile code and parameters[1] the
	 * optional id filter. The result is null if the connection fails, the task is cancelled, or
	 * any request throws.
	 */
	protected ConfigItem loadEditions(String... parameters) {
		ConfigItem item = null;
		
		String code = parameters[0];
		String filtro = parameters[1];
		String paramPadraoId = activity.getAppContext().getLabels().get("padrao_id");
		// The same code serves as the profile key for the base URL and is copied into the result.
		String baseUrl = activity.getAppContext().getProfile().get(code);
		connection = activity.getAppContext().getConnection();
		
		boolean connectionReady = connection.connect();
		
		try {
			if (connectionReady) {
				// inicializa a barra de progresso
				publishProgress(0);

				QueryBuilder request = new QueryBuilder(baseUrl);

				if (filtro != null && !"".equalsIgnoreCase(filtro))
					request.addParameter(paramPadraoId, filtro);

				if (!isCancelled()) {
					// executa o request e carrega o callback
					String callback = connection.execute(request);
					// atualiza a barra de progresso
					publishProgress(20);

					ConfigItem result = new ConfigItem();
					
					result.setResponse(callback);
					result.setCode(code);

					// Three extra requests fill an EditionBundle: always for C-3, and for C-16
					// only when no session is active. Their responses go, in order, to editions,
					// active edition and current edition.
					if (code.equalsIgnoreCase("C-3") || (code.equalsIgnoreCase("C-16") && !activity.getAppContext().isSessionActive())) {
						EditionBundle sessao = new EditionBundle();

						baseUrl = activity.getAppContext().getProfile().get(editionsKey);
						
						String params = activity.getAppContext().getSearchLabels().getLabel(editionsKey);

						request = new QueryBuilder(baseUrl);
						if (filtro != null && !"".equalsIgnoreCase(filtro))
							request.addParameter(paramPadraoId, filtro);

						if (params != null && !"".equalsIgnoreCase(params))
							request.addProplist(params);

						// If the task is cancelled between requests, it returns null and leaves
						// the context session untouched, because setSession is reached only after
						// all three requests.
						if (isCancelled()) {
							connection.disconnect();
							return item;
						}

						callback = connection.execute(request);
						// atualiza a barra de progresso
						publishProgress(40);

						sessao.setEditions(callback);

						baseUrl = activity.getAppContext().getProfile().get(activeEditionKey);
						
						params = activity.getAppContext().getSearchLabels().getLabel(activeEditionKey);

						request = new QueryBuilder(baseUrl);
						if (filtro != null && !"".equalsIgnoreCase(filtro))
							request.addParameter(paramPadraoId, filtro);

						if (params != null && !"".equalsIgnoreCase(params))
							request.addProplist(params);

						if (isCancelled()) {
							connection.disconnect();
							return item;
						}

						callback = connection.execute(request);
						// atualiza a barra de progresso
						publishProgress(60);

						sessao.setActiveEdition(callback);

						baseUrl = activity.getAppContext().getProfile().get(currentEditionKey);
						
						params = activity.getAppContext().getSearchLabels().getLabel(currentEditionKey);

						request = new QueryBuilder(baseUrl);
						if (filtro != null && !"".equalsIgnoreCase(filtro))
							request.addParameter(paramPadraoId, filtro);

						if (params != null && !"".equalsIgnoreCase(params))
							request.addProplist(params);

						if (isCancelled()) {
							connection.disconnect();
							return item;
						}

						callback = connection.execute(request);
						// atualiza a barra de progresso
						publishProgress(80);

						sessao.setCurrentEdition(callback);
						activity.getAppContext().setSession(sessao);
					}
					
					// atualiza a barra de progresso
					publishProgress(100);
					// item is assigned only here, so a cancellation or any exception leaves the
					// result null.
					item = result;
				} else {
					connection.disconnect();
				}
			}
		} catch (Exception e) {
			// em caso de falha o resultado fica nulo
			Log.e("carrega edicoes", "", e);
		}
		
		return item;
	}

	/**
	 * Método que recebe o resultado obtido pelo método doInBackground.
	 * 
	 * @param result ConfigItem com informações fornecidas pelo servidor após as requisições. 
	 */
	protected void deliverResult(ConfigItem result) {
		// Runs on the UI thread. If the task is not cancelled, the result goes to onServerChanged
		// even when it is null; otherwise cancelAndFinish is called instead.
		try {
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				activity.onServerChanged(result);
			} else {
				activity.cancelAndFinish();
			}
			// The connection is disconnected after either branch. If the callback throws, the
			// disconnect is skipped and the exception is only logged.
			connection.disconnect();
		} catch (Exception e) {
			Log.e("carrega edicoes postExecute", "", e);
		}
		
		super.onPostExecute(result);
    }

	/**
	 * Progress goes 0, 20, 40, 60, 80, 100 when the extra requests run and 0, 20, 100 otherwise.
	 * The dialog is updated only while it is showing.
	 */
	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);
		
		if (progressDialog!= null && progressDialog.isShowing()) {
            progressDialog.setProgress(progresso[0]);
		}
	} 
	
	@Override
	protected ConfigItem doInBackground(String... params) {
		return loadEditions(params);
	}
    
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
    protected void onPreExecute() {
    	super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progresso) {
    	updateProgress(progresso);
    }
}
