package br.com.evrotro.droidbox.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import br.com.api.client.HttpConnection;
import br.com.a.query.QueryBuilder;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

/**
 * Tarefa que remove uma edição cadastrada em um servidor específico.
 */
public class RemoveEditionTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {
	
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
	public RemoveEditionTask(BaseActivity activity, ProgressDialog dialog) {
		this.screen = activity;
		progressDialog = dialog;
	}

	/**
	 * Metodo que executa a tarefa de requisição
	 * 
	 * @param parameters Parametros recebidos para executar a requisição
	 * @return ConfigItem com a respota do servidor
	 */
	protected ConfigItem sendRemoveRequest(ConfigItem... parameters) {
		ConfigItem item = null;
		// carrega o servidor da entrada
		String baseUrl = parameters[0].getCode();
		baseUrl = screen.getApp().getProfile().get(baseUrl);
		
		// constroi url de remove
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
		baseUrl += "remove";

		// pega a conexao que vem do objeto isolado
		connection = screen.getApp().getConnection();
		
		boolean connectionReady = connection.connect();

		// Progress is published only after the connect attempt, and the steps are 0, 33, 100.
		publishProgress(0);
		
		// constroi o request baseado na entrada
		QueryBuilder query = new QueryBuilder(baseUrl);

		// Only a child named like the id label is sent. If none matches, the request goes out with
		// no filter.
		for (ConfigItem param : parameters[0].getChildren()) {
			// percorre lista interna procurando o parametro de id
			if (param.getName().equalsIgnoreCase(screen.getApp().getLabels().get("padrao_id"))) {
				query.addFilter(param.getName(), param.getValue());
			}
		}

		try {
			if (connectionReady) {
				item = new ConfigItem();

				// If the task is cancelled before the request, the result is null and no toast is
				// shown.
				if (isCancelled()) {
					connection.disconnect();
					item = null;
				} else {
					String response = connection.execute(query);

					publishProgress(33);
					
					// entrega no item um response com callback
					item.setResponse(response);
					item.setCode(parameters[0].getCode());

					publishProgress(100);
				}
			} else {
				// The error toast is posted to the main looper because it is raised from the
				// background thread.
				showNetworkError();
			}
		} catch (Exception ex) {
			showNetworkError();
			item = null;
		}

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
	 * Método que recebe o resultado obtido pelo método doInBackground.
	 * 
	 * @param result ConfigItem com informações fornecidas pelo servidor após as requisições. 
	 */
	protected void deliverResult(ConfigItem result) {
		try {
			// onEditionRemoved receives null results as well.
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				screen.onEditionRemoved(result);
			}
			
			connection.disconnect();
		} catch (Exception e) {
			Log.e("carrega edicoes postExecute", "", e);
		}
		
		super.onPostExecute(result);
    }

	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);
		
		if (progressDialog!= null && progressDialog.isShowing()) {
            progressDialog.setProgress(progresso[0]);
		}
	} 
	
	@Override
	protected ConfigItem doInBackground(ConfigItem... params) {
		return sendRemoveRequest(params);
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
