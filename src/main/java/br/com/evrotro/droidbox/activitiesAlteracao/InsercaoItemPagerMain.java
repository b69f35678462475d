/*
 * Screen that builds a new ConfigItem, or a copy of an existing one, in tabs from
 * AddTabPagerAdapter and then submits it. The intent flag IDENTIFICADOR_COPIA picks the path. A
 * copy first runs LoadEditionsTask, and onServerChanged sends replies to processCopyResponse. A
 * new item starts empty and goes straight to handleResponse. Both paths may download the commands
 * named by the "cmds-<code>" label before building the tabs. Menu id 0 submits rootStat through
 * UpdateEditionTask, and onServerReady turns a finished reply into a message.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.mains.AddTabPagerAdapter;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.tasks.EditionsDownloadTask;
import br.com.evrotro.droidbox.tasks.LoadEditionsTask;
import br.com.evrotro.droidbox.tasks.UpdateEditionTask;

import java.util.ArrayList;
import java.util.List;

public class InsercaoItemPagerMain extends MainActivity {

	private AddTabPagerAdapter pagerAdapter;
	/**
	 * Read once in onCreate from the intent. It decides which handler onServerChanged uses for
	 * every reply.
	 */
	private boolean copy;

	private void processCopyResponse(ConfigItem resposta) {
		// A null reply counts as a network error: a toast is shown and the screen closes. A reply
		// that is neither done nor replied closes the screen with no message.
		if (resposta == null) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT);
			toast.show();
			finish();
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}

		if (resposta == null || (!resposta.isDone() && !resposta.isReplied())) {
			finish();
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}

		// Unlike handleResponse, the label key here comes from selectedStat, the item being
		// copied. The commands are downloaded into the reply, reusing the dialog opened in
		// onCreate.
		String prop = appContext.getLabels().getLabel("cmds-" + selectedStat.getCode());

		if (prop != null && !resposta.hasCommands()) {
			String[] cmds = prop.split(",");

			EditionsDownloadTask load = new EditionsDownloadTask(context, cmds, resposta, progressDialog);
			// the loader's dialog stays open for the download: cancelling it stops the download
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					load.cancel(true);
				}
			});
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {selectedStat.getCode(), null});
			} else {
				load.execute(new String[] {selectedStat.getCode(), null});
			}

		} else {
			// Keep only the group that contains the item being copied
			if (selectedStat != null && selectedStat.getKey() != null) {
				// The labelled break stops at the first group holding an item with the same
				// key and value. If none matches, every group is kept. The copied item's value
				// must be non-null here.
				loop: for (List<ConfigItem> group : resposta.getItemList()) {
					for (ConfigItem item : group) {
						// Example: if selectedStat has key K and value V, and the second group
						// holds an item with K and V, the reply's items become that second group
						// alone.
						if (selectedStat.getKey().equals(item.getKey()) && selectedStat.getValue().equals(item.getValue())) {
							resposta.setItems(group);
							break loop;
						}
					}
				}
			}

			// The reply is stored in the shared static rootStat, where it outlives
			// this screen.
			AlteracaoItemPagerMain.rootStat = resposta;

			markLoaded();

			// On the copy path loadTask still holds the LoadEditionsTask started in onCreate. It
			// is cancelled and cleared here.
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}

			pagerAdapter = new AddTabPagerAdapter(this, getTabs());

			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);

			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	private void markLoaded() {
		isReady = true;
	}

	@Override
	public void onServerReady(ConfigItem item) {
		// Three outcomes. Done without error shows success, resets selectedIndex to -1 and closes
		// the screen. Done with error shows the reply's own message and the screen stays open. A
		// null or unfinished reply shows a generic error.
		if (item != null && item.isDone() && !item.hasError()) {
			Toast.makeText(this, getResources().getString(R.string.instrucao_sucesso), Toast.LENGTH_LONG).show();
			selectedIndex = -1;
			finish();
		} else if (item != null && item.isDone() && item.hasError()) {
			Toast.makeText(this, item.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.excecao_desconhecida), Toast.LENGTH_LONG).show();
		}
		// The dialog is closed in every case.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onServerChanged(ConfigItem item) {
		if (copy) {
			processCopyResponse(item);
		} else {
			handleResponse(item);
		}
	}

	/**
	 * Handles replies for a new item. The null and not-done checks match the copy path. The label
	 * key comes from the reply's own code, and a new dialog is built and shown for the command
	 * download.
	 */
	public void handleResponse(ConfigItem resposta) {
		if (resposta == null) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT);
			toast.show();
			finish();
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}

		if (resposta == null || (!resposta.isDone() && !resposta.isReplied())) {
			finish();
			if (progressDialog!=null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			return;
		}

		String prop = appContext.getLabels().getLabel("cmds-" + resposta.getCode());

		if (prop != null && !resposta.hasCommands()) {
			progressDialog = new ProgressDialog(this);
			final EditionsDownloadTask load = new EditionsDownloadTask(context, prop.split(","), resposta, progressDialog);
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

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {resposta.getCode(), null});
			} else {
				load.execute(new String[] {resposta.getCode(), null});
			}

		} else {
			markLoaded();

			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}

			pagerAdapter = new AddTabPagerAdapter(this, getTabs());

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

		// The intent must carry the item under this key. A null extra would fail at the first use
		// of selectedStat or rootStat.
		rootStat = (ConfigItem) getIntent().getSerializableExtra("IDENTIFICADOR_RESPOSTA_INSERCAO");
		// selectedStat and rootStat start as the same object, so changes to one show in the other.
		selectedStat = rootStat;
		copy = getIntent().getBooleanExtra("IDENTIFICADOR_COPIA", false);
		if (copy) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.aguarde));
			progressDialog.setCancelable(true);
			// The listener reads loadTask at cancel time, so it stops whatever task is stored when
			// the dialog is cancelled.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (loadTask != null) {
						loadTask.cancel(true);
					}
				}
			});
			progressDialog.setProgress(0);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
			// The load receives the copied item's code and value.
			loadTask = new LoadEditionsTask(this, progressDialog);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {selectedStat.getCode(), selectedStat.getValue()});
			} else {
				loadTask.execute(new String[] {selectedStat.getCode(), selectedStat.getValue()});
			}
		} else {
			// A new item starts with an empty entry list and is handled at once, with no load.
			rootStat.setItems(new ArrayList<ConfigItem>());
			onServerChanged(rootStat);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == 0) {
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}

			// The first entry whose key matches the padrao_id label, ignoring case, is removed
			// before sending. The break right after remove is required, because continuing the
			// for-each over the changed list throws ConcurrentModificationException. A null label
			// matches nothing.
			String defaultID = appContext.getLabels().getLabel("padrao_id");

			for (ConfigItem temp : rootStat.getItems()) {
				if (temp.getKey().equalsIgnoreCase(defaultID)) {
					rootStat.getItems().remove(temp);
					break;
				}
			}

			progressDialog = new ProgressDialog(InsercaoItemPagerMain.this);
			progressDialog.setMessage(getResources().getString(R.string.aguarde));
			progressDialog.setCancelable(true);
			UpdateEditionTask load = new UpdateEditionTask(InsercaoItemPagerMain.this, progressDialog, 2);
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

			// As elsewhere, API 11 and above need the thread pool executor to avoid the serial
			// default of execute().
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigItem[] {rootStat});
			} else {
				load.execute(new ConfigItem[] {rootStat});
			}
		}

		// The base class still receives every selection, including id 0.
		return super.onOptionsItemSelected(item);
	}

}
