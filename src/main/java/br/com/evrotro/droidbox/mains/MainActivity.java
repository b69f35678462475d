package br.com.evrotro.droidbox.mains;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.fields.LayoutSelector;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;

/**
 * Base das telas de edição, inclusão e torch: guarda nos estáticos da cadeia de campos a activity
 * e o contexto da aplicação, mostra o pager e recebe os retornos das tarefas de carga e gravação.
 */
public abstract class MainActivity extends LayoutSelector {

	/** Retorno da tarefa de carga (LoadEditionsTask, EditionsDownloadTask). */
	public abstract void onServerChanged(ConfigItem item);

	/** Retorno da tarefa de gravação (UpdateEditionTask). */
	public abstract void onServerReady(ConfigItem item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alteracao_item_pager_main);
		context = this;
		appContext = (ApplicationContext) getApplication();
	}

	public ApplicationContext getAppContext() {
		return appContext;
	}

	public ApplicationContext getSettings() {
		return getAppContext();
	}

	public ApplicationContext getRouterData() {
		return getAppContext();
	}

	public ApplicationContext getAppData() {
		return getAppContext();
	}

	public FragmentManager getTabs() {
		return getSupportFragmentManager();
	}

	/** A tarefa foi cancelada: fecha o diálogo e a tela. */
	public void cancelAndFinish() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
	}

	/** Item 0: salvar (ou executar, no torch), tratado por cada tela. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, 0, 0, R.string.salva);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/** selectedIndex -1 marca uma gravação feita: a lista que abriu a tela recarrega. */
	@Override
	public void finish() {
		if (selectedIndex == -1) {
			setResult(RESULT_OK);
		}
		super.finish();
	}
}
