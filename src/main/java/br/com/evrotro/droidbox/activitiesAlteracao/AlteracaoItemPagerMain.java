package br.com.evrotro.droidbox.activitiesAlteracao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.ChartFragment;
import br.com.evrotro.droidbox.mains.ItemPagerFragment;
import br.com.evrotro.droidbox.mains.ItemDetailsPagerFragment;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.mains.StatsFragment;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.EditionsDownloadTask;
import br.com.evrotro.droidbox.tasks.LoadEditionsTask;
import br.com.evrotro.droidbox.tasks.UpdateEditionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Tela de edição de um item. Carrega o item pelo código e pelo ".id" recebidos, baixa antes as
 * listas de opções quando o código as pede ("cmds-<code>") e grava com set/unset.
 */
public class AlteracaoItemPagerMain extends MainActivity {

	/**
	 * Carrega o item. Um item com o código e sem valor (telas de configuração) é lido sem filtro
	 * de ".id".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedStat = rootStat = (ConfigItem) getIntent().getSerializableExtra("IDENTIFICADOR_RESPOSTA_EDICAO");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.aguarde));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new AlteracaoCancelListener(this));
		progressDialog.setProgress(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.show();

		loadTask = new LoadEditionsTask(this, progressDialog);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {selectedStat.getCode(), selectedStat.getValue()});
		} else {
			loadTask.execute(new String[] {selectedStat.getCode(), selectedStat.getValue()});
		}
	}

	/**
	 * Recebe o item carregado (ou já com as listas de opções baixadas) e monta as abas.
	 */
	@Override
	public void onServerChanged(ConfigItem resposta) {
		if (resposta == null) {
			Toast.makeText(this, getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT).show();
			cancelAndFinish();
			return;
		}

		if (!resposta.isDone() && !resposta.isReplied()) {
			cancelAndFinish();
			return;
		}

		String prop = appContext.getLabels().getLabel("cmds-" + resposta.getCode());

		if (prop != null && !resposta.hasCommands()) {
			// o diálogo da carga segue aberto e mostra o progresso do download
			final EditionsDownloadTask load = new EditionsDownloadTask(context, prop.split(","), resposta, progressDialog);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					load.cancel(true);
				}
			});
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {resposta.getCode(), null});
			} else {
				load.execute(new String[] {resposta.getCode(), null});
			}
			return;
		}

		rootStat = resposta;
		isReady = true;

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getTabs()) {

			@Override
			public Fragment getItem(int position) {
				return pages().get(position);
			}

			@Override
			public int getCount() {
				return pages().size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				Fragment page = pages().get(position);
				int title = page == detailsPage ? R.string.detalhamento : page == statsPage ? R.string.estatistica : page == trafficPage ? R.string.trafego : R.string.editar;
				return getResources().getString(title);
			}
		});

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Abas: o formulário editável e o detalhamento (somente leitura) sempre; as estatísticas
	 * quando o item tem campos do tipo "stats"; o gráfico de tráfego quando tem campos do tipo
	 * "monitor".
	 */
	private List<Fragment> pages() {
		List<Fragment> pages = new ArrayList<Fragment>();
		if (editPage == null) {
			editPage = new ItemPagerFragment();
		}
		pages.add(editPage);
		if (detailsPage == null) {
			detailsPage = new ItemDetailsPagerFragment();
		}
		pages.add(detailsPage);
		boolean stats = false, monitor = false;
		for (ConfigItem item : rootStat.getItems()) {
			String type = appContext.getFieldTypes().get(item.getKey() + "_" + selectedStat.getCode(), "");
			if ("".equals(type)) {
				type = appContext.getFieldTypes().get(item.getKey(), "none");
			}
			stats = stats || "stats".equalsIgnoreCase(type);
			monitor = monitor || "monitor".equalsIgnoreCase(type);
		}
		if (stats) {
			if (statsPage == null) {
				statsPage = new StatsFragment();
			}
			pages.add(statsPage);
		}
		if (monitor) {
			if (trafficPage == null) {
				trafficPage = new ChartFragment();
			}
			pages.add(trafficPage);
		}
		return pages;
	}

	/**
	 * Resposta da gravação: sucesso fecha a tela com RESULT_OK (a lista recarrega), recusa mostra
	 * a mensagem do roteador, o resto um erro genérico.
	 */
	@Override
	public void onServerReady(ConfigItem item) {
		if (item != null && item.isDone() && !item.hasError()) {
			Toast.makeText(this, getResources().getString(R.string.instrucao_sucesso), Toast.LENGTH_LONG).show();
			selectedIndex = -1;
			finish();
		} else if (item != null && item.isDone() && item.hasError()) {
			Toast.makeText(this, item.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.excecao_desconhecida), Toast.LENGTH_LONG).show();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Item 0 grava o item com set (e unset para os campos em branco que o pedem), filtrado pelo
	 * ".id".
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.aguarde));
			progressDialog.setCancelable(true);
			final UpdateEditionTask load = new UpdateEditionTask(this, progressDialog, 1);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					load.cancel(true);
				}
			});
			progressDialog.setProgress(0);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setIndeterminate(false);
			progressDialog.show();

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigItem[] {rootStat});
			} else {
				load.execute(new ConfigItem[] {rootStat});
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
