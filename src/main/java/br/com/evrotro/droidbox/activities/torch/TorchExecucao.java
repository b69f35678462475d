/*
 * onCreate wires the search field and reset button, opens a cancelable wait dialog and starts the
 * first query; onResponse then rebuilds the list and queries again, while finish cancels whatever
 * task is pending. The typed search lives only in the EditText and is applied again to every new
 * adapter. The wait dialog is shown once, so later refreshes run without it.
 */
package br.com.evrotro.droidbox.activities.torch;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.TorchResponseAdapter;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.RefreshTask;
import br.com.evrotro.droidbox.utils.ApplicationContext;

/**
 * Runs the torch for the item received under "IDENTIFICADOR_RESPOSTA_INSERCAO" (code C-42, its
 * children are the filters) and lists the flows. Each reply starts the next RefreshTask, so the
 * list keeps refreshing until the screen closes.
 */
public class TorchExecucao extends BaseActivity {

	/**
	 * Passed unchanged to every RefreshTask, so each poll repeats the same query with the same
	 * filters.
	 */
	private ConfigItem torchItem;
	/**
	 * Only the latest task is held; finish cancels it and clears the field.
	 */
	private RefreshTask refreshTask;
	/**
	 * Stays null until the first reply, which is why onTextChanged checks it before filtering.
	 */
	private TorchResponseAdapter adapter;
	private ExpandableListView list;
	private EditText searchField;

	public TorchExecucao() {
		super(R.layout.lista_resposta_torch);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		torchItem = (ConfigItem) getIntent().getSerializableExtra("IDENTIFICADOR_RESPOSTA_INSERCAO");
		list = (ExpandableListView) findViewById(R.id.lista_expansivel_torch);
		searchField = (EditText) findViewById(R.id.search);
		((TextView) findViewById(R.id.txt_localizacao)).setText(session.getSelectedServer());
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (adapter != null) {
					adapter.filter(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged, which applies the empty search to the
				// adapter.
				searchField.setText("");
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.aguarde));
		progressDialog.setCancelable(true);
		// Cancelling the first wait closes the screen rather than leaving an empty list open.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		progressDialog.show();
		refresh();
	}

	public ApplicationContext getAppState() {
		return applicationContext;
	}

	private void refresh() {
		refreshTask = new RefreshTask(this);
		refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, torchItem);
	}

	/**
	 * A null reply or a trap closes the screen with a toast. Otherwise the flows are listed with
	 * the current search applied, and the next query starts.
	 */
	@Override
	public void onResponse(ConfigItem result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null || result.hasError()) {
			Toast.makeText(this, result == null ? getResources().getString(R.string.erro_rede) : result.getMessage(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		adapter = new TorchResponseAdapter(this, result.getItemList());
		// Each reply replaces the adapter, so the typed search has to be applied to the new one
		// before it is shown.
		adapter.filter(searchField.getText().toString());
		list.setAdapter(adapter);
		// Without this check, a reply delivered after finish would start another poll that nothing
		// cancels.
		if (!isFinishing()) {
			refresh();
		}
	}

	@Override
	public void finish() {
		// super.finish runs first, so isFinishing is already true if the cancelled task still
		// delivers a reply.
		super.finish();
		if (refreshTask != null) {
			refreshTask.cancel(true);
			refreshTask = null;
		}
	}

}
