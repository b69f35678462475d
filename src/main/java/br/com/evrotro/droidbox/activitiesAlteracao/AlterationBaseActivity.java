/*
 * Screen that takes a ConfigItem from the intent, clears its groups and shows it in a ViewPager
 * through TorchPagerAdapter. onCreate hands the item to onServerChanged. If the label
 * "cmds-<code>" lists commands the item lacks, onServerChanged downloads them behind a progress
 * dialog; otherwise it builds the tabs. The inherited progressDialog and loadTask are shared with
 * that flow, and building the tabs cancels any loadTask and closes the dialog. Menu id 0 sends the
 * same rootStat on to TorchExecucao.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activities.torch.TorchExecucao;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.mains.TorchPagerAdapter;
import br.com.evrotro.droidbox.tasks.EditionsDownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for a new item, shown in the one TorchPagerAdapter tab. The menu passes the item on to
 * TorchExecucao.
 */
public class AlterationBaseActivity extends MainActivity {

	private TorchPagerAdapter pagerAdapter;

	/**
	 * Sets the inherited isReady flag. It is called in onCreate and again just before the tabs are
	 * built.
	 */
	private void markLoaded() {
		isReady = true;
	}

	@Override
	public void onServerReady(ConfigItem item) {

	}

	@Override
	public void onServerChanged(ConfigItem item) {
		// Example: for an item with code X, a label "cmds-X" of "a,b" splits into the two commands
		// a and b for the download.
		String prop = appContext.getLabels().getLabel("cmds-" + item.getCode());

		if (prop != null && !item.hasCommands()) {
			progressDialog = new ProgressDialog(this);
			final EditionsDownloadTask load = new EditionsDownloadTask(context, prop.split(","), item, progressDialog);
			progressDialog.setMessage(getResources().getString(R.string.aguarde));
			progressDialog.setCancelable(true);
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

			// From API 11 on, execute() runs AsyncTasks one at a time, so the thread pool executor
			// is requested to run the download alongside other tasks. Older versions already run
			// in parallel with execute().
			if (Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {item.getCode(), null});
			} else {
				load.execute(new String[] {item.getCode(), null});
			}

		} else {
			markLoaded();

			// Any earlier load is cancelled and cleared, so none keeps running once the tabs
			// exist.
			if (loadTask!=null) {
				loadTask.cancel(true);
				loadTask = null;
			}

			pagerAdapter = new TorchPagerAdapter(this, getTabs());

			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);

			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		markLoaded();

		rootStat = (ConfigItem) getIntent().getSerializableExtra("IDENTIFICADOR_RESPOSTA_INSERCAO");

		// The item starts with no groups and is marked replied and done (isReplied, isDone)
		// before onServerChanged builds the tabs.
		rootStat.setItems(new ArrayList<ConfigItem>());
		rootStat.setReplied(true);
		rootStat.setDone(true);

		selectedStat = rootStat;
		onServerChanged(rootStat);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Id 0 is the entry that forwards the item. The soft keyboard is hidden first so it does
		// not stay open over the next screen.
		if (id == 0) {
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}

			Intent intent = new Intent(this, TorchExecucao.class);
			intent.putExtra("IDENTIFICADOR_RESPOSTA_INSERCAO", rootStat);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
		}

		// The base class still receives every selection, including id 0.
		return super.onOptionsItemSelected(item);
	}

}
