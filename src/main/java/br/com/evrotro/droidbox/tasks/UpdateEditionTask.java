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
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.model.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Tarefa assíncrona que renova as edições de um dispositivo, bem como suas configurações.
 */
public class UpdateEditionTask extends AsyncTask<ConfigItem, Integer, ConfigItem> {
	
	/** conexão HTTP */
	private HttpConnection connection;
	
	/** Barra que indica o progresso da tarefa */
	private ProgressDialog progressDialog;
	
	/** activity que instanciou a tarefa */
	private MainActivity activity;
	
	/** Ação a ser executada: 1 edita (set), qualquer outro valor inclui (add) */
	private int action;
	
	/**
	 * Construtor que recebe a activity que instanciou o objeto
	 * 
	 * @param activity
	 */
	public UpdateEditionTask(MainActivity activity, ProgressDialog dialog, int action) {
		this.activity = activity;
		progressDialog = dialog;
		this.action = action;
	}

	/**
	 * Metodo que executa a tarefa de requisição
	 * 
	 * @param parameters Parametros recebidos para executar a requisição
	 * @return ConfigItem com a respota do servidor
	 */
	protected ConfigItem sendUpdateRequest(ConfigItem... parameters) {
		ConfigItem item = null;
		// carrega o servidor da entrada
		String baseUrl = parameters[0].getCode();
		baseUrl = activity.getAppContext().getProfile().get(baseUrl);
		
		// constroi url de set ou add
		if (action == 1) {
			baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
			baseUrl += "set";
		} else {
			baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
			baseUrl += "add";
		}

		// constroi url de unset
		String unsetUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
		unsetUrl += "unset";

		// constroi o request baseado na entrada
		QueryBuilder query = new QueryBuilder(baseUrl);
		
		// isso eh para o caso do unset
		List<QueryBuilder> queries = new ArrayList<QueryBuilder>();

		String tagParamUnset = activity.getAppContext().getLabels().get("padrao_value_name_para_unset");

		// inicializa a barra de progresso
		publishProgress(0);

		String idParamName = "";
		String idParamValue = "";

		boolean oumenosUm = false;

		// Only edit mode sends and captures the id. In add mode idParamName and idParamValue stay
		// empty.
		if (action == 1) {
			for (ConfigItem configItem : parameters[0].getChildren()) {
				if (configItem.getName().equalsIgnoreCase(activity.getAppContext().getLabels().get("padrao_id"))) {
					idParamName = configItem.getName();
					idParamValue = configItem.getValue();
					query.addFilter(idParamName, idParamValue);
				}
			}
		}

		try {
			for (ConfigItem param : parameters[0].getChildren()) {
				// percorre lista interna procurando os parametros que ativam
				// e mandam a requisição ao url enviado
				if (!param.getName().equalsIgnoreCase(activity.getAppContext().getLabels().get("padrao_id"))) {
					// A field's label may hold a comma-separated list of codes. If it includes the
					// current code (for example "C-3,C-16" with code C-16), the field is skipped
					// entirely.
					String modelos = activity.getAppContext().getLabels().get(param.getName(), "");
					String[] modelosLista = modelos.split(",");

					boolean alteraModelo = false;

					for (int i = 0; i < modelosLista.length; i++) {
						alteraModelo = alteraModelo || (modelosLista[i]).equalsIgnoreCase(parameters[0].getCode());
					}

					// A code-specific key "name_code" overrides the generic one. A missing generic
					// lookup defaults to "none", which skips the field.
					String base = activity.getAppContext().getFieldTypes().get(param.getName(), "none");
					String acao = activity.getAppContext().getFieldTypes().get(param.getName() + "_" + parameters[0].getCode(), "");

					if (acao.equalsIgnoreCase("")) {
						acao = base;
					}

					// Blank-value handling uses the same override rule, defaulting to "".
					base = activity.getAppContext().getBlankValues().getValueOrDefault(param.getName(), "");
					String acaoPorValor = activity.getAppContext().getBlankValues().getValueOrDefault(param.getName() + "_" + parameters[0].getCode(), "");

					if (acaoPorValor.equalsIgnoreCase("")) {
						acaoPorValor = base;
					}

					String vlrBruto = activity.getAppContext().getLabels().get("cmp_vlr_" + param.getName(), "");

					// Fields whose action is none, monitor or stats are never sent.
					if (acao.equalsIgnoreCase("none") || acao.equalsIgnoreCase("monitor") || acao.equalsIgnoreCase("stats")) {
						continue;
					}

					if (!alteraModelo) {
						// A field counts as blank when it is null, whitespace only, or equal to
						// its "cmp_vlr_" label value.
						if ((param.getValue() == null) || "".equalsIgnoreCase(param.getValue().trim()) || vlrBruto.equalsIgnoreCase(param.getValue().trim())) {
							if (acaoPorValor.equalsIgnoreCase("coloca_valor_branco")) 
								query.addFilter(param.getName(), "");
							else if (acaoPorValor.equalsIgnoreCase("disabled")) 
								query.addFilter(param.getName(), "disabled");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_0_0_0_0__0")) 
								query.addFilter(param.getName(), "0.0.0.0/0");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_00_00_00")) 
								query.addFilter(param.getName(), "00:00:00");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_00_00_00_00_00_00")) 
								query.addFilter(param.getName(), "00:00:00:00:00:00");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_2")) 
								query.addFilter(param.getName(), "2");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_0_0_0_0")) 
								query.addFilter(param.getName(), "0.0.0.0");
							else if (acaoPorValor.equalsIgnoreCase("substitui_por_0")) 
								query.addFilter(param.getName(), "0");
							else if (acaoPorValor.equalsIgnoreCase("nao_salva_qdo_em_branco")) {
								// This clears the value in the caller's child item too, and leaves
								// the field out of the query.
								param.setValue("");
								continue;
							} else if (acaoPorValor.equalsIgnoreCase("unset")) {
								// In add mode an "unset" field is dropped without any request.
								if (action == 1) {
									QueryBuilder unsetQuery = new QueryBuilder(unsetUrl);

									unsetQuery.addFilter(idParamName, idParamValue);
									unsetQuery.addFilter(tagParamUnset, param.getName());

									queries.add(unsetQuery);

									oumenosUm = true;
								}
							} else {
								// An unrecognized blank action sends the blank value as it is.
								query.addFilter(param.getName(), param.getValue());
							}
							// campo em branco tratado conforme a ação configurada
							continue;
						}

						query.addFilter(param.getName(), param.getValue());
					} 
				}
			}

			// pega a conexao que vem do objeto isolado
			connection = activity.getAppContext().getConnection();

			// The connection is fetched only after all queries are built. A failed connect shows
			// the toast and returns null.
			if (connection.connect()) {
				item = new ConfigItem();
				
				String response = connection.execute(query);

				publishProgress(33);

				if (oumenosUm) {
					for (QueryBuilder iQuery : queries) {
						String subResposta = connection.execute(iQuery);

						// concatena as respostas dos requests de unset
						response = new StringBuilder(response).append(subResposta).toString();
					}

					publishProgress(66);
				} 

				// entrega no item um response com callback
				if (action == 1) {
					// Edit responses go to setResponse and add responses to setAddResponse, so
					// onServerReady has to read the field that matches the action.
					item.setResponse(response);
				} else {
					item.setAddResponse(response);
				}

				item.setCode(parameters[0].getCode());

				publishProgress(100);
			} else {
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
				Toast.makeText(activity, activity.getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT).show();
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
			if (!isCancelled()) {
				// joga o resultado para a activity que invocou a classe
				activity.onServerReady(result);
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
		return sendUpdateRequest(params);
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
