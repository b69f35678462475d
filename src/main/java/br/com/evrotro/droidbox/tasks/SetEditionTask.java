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
 * Tarefa assíncrona que renova as edições de um dispositivo, bem como suas configurações.
 */
public class SetEditionTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {
	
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
	public SetEditionTask(BaseActivity activity, ProgressDialog dialog) {
		this.screen = activity;
		progressDialog = dialog;
	}

	/**
	 * Metodo que executa a tarefa de requisição
	 * 
	 * @param parameters Parametros recebidos para executar a requisição
	 * @return ConfigItem com a respota do servidor
	 */
	protected ConfigItem sendSetRequest(ConfigItem... parameters) {
		ConfigItem item = null;
		// carrega o servidor da entrada
		String baseUrl = parameters[0].getCode();
		baseUrl = screen.getApp().getProfile().get(baseUrl);
		
		// constroi url de set
		baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
		baseUrl += "set";

		// inicializa a barra de progresso
		publishProgress(0);

		// pega a conexao que vem do objeto isolado
		connection = screen.getApp().getConnection();
		
		// connect is attempted before the filters are built. Its outcome is checked only when the
		// request is about to be sent.
		boolean connectionReady = connection.connect();

		publishProgress(33);

		// constroi o request baseado na entrada
		QueryBuilder query = new QueryBuilder(baseUrl);

		// Only children whose name matches the enabled/disabled label or the id label
		// (case-insensitive) are sent. All other children are dropped.
		for (ConfigItem param : parameters[0].getChildren()) {
			// percorre lista interna procurando os parametros que ativam
			// e mandam a requisição ao url enviado
			if (param.getName().equalsIgnoreCase(screen.getApp().getLabels().get("padrao_enabled_disabled")) || param.getName().equalsIgnoreCase(screen.getApp().getLabels().get("padrao_id"))) {
				query.addFilter(param.getName(), param.getValue());
			}
		}

		try {
			if (connectionReady) {
				item = new ConfigItem();
				
				String response = connection.execute(query);

				publishProgress(66);
				
				// entrega no item um response com callback
				item.setResponse(response);
				item.setCode(parameters[0].getCode());

				publishProgress(100);
			} else {
				// Toast must run on the main thread, so the error message is posted to the main
				// looper. In this branch item stays null.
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
			// Null results from a failed connect or an exception are still passed to
			// onServerChanged.
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				screen.onServerChanged(result);
			}
			
			connection.disconnect();
		} catch (Exception e) {
			Log.e("carrega edicoes postExecute", "", e);
		}
		
		super.onPostExecute(result);
    }

	/**
	 * Progress goes 0, 33, 66, 100. The 33 step is published whether or not connect succeeded.
	 */
	protected void updateProgress(Integer... progresso) {
		super.onProgressUpdate(progresso);
		
		if (progressDialog!= null && progressDialog.isShowing()) {
            progressDialog.setProgress(progresso[0]);
		}
	} 
	
	@Override
	protected ConfigItem doInBackground(ConfigItem... params) {
		return sendSetRequest(params);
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
