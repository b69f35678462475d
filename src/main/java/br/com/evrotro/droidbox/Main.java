/*
 * Summary screen for the connected server, built from ConfigItem responses. onResponse shows a
 * response whose code matches commandCode C-1 in the summary list and stores it on the session
 * connection, closes the screen with a success toast for T-2 and T-3, and dismisses any open
 * progress dialog. onCreate replays the info cached on the connection instead of requesting it,
 * and finish also closes the connection and cancels task.
 */
package br.com.evrotro.droidbox;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import br.com.evrotro.droidbox.adapters.ResponseItemSpinnerAdapter;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.EditionDetailTask;

public class Main extends BaseActivity {

	EditionDetailTask task;
	final Main self;

	private ListView summaryList;
	private ImageButton restartButton;
	private ImageButton undoButton;
	private ImageButton redoButton;
	private ImageButton shutdownButton;
	private ImageButton syncButton;

	public Main() {
		super(R.layout.main);
		this.self = this;
		commandCode = "C-1";
		menuMode = 5;
	}

	/* (non-Javadoc)
	 * @see br.com.evrotro.droidbox.mains.BaseActivity#onResponse(br.com.evrotro.droidbox.model.ConfigItem)
	 */

	@Override
	public void onResponse(ConfigItem config) {
		if (config == null) {
			// A network error (already shown by the task) leaves the summary as it was.
		} else if (config.getCode().equals(commandCode)) {
			// Caching it lets onCreate show the summary again without a new request.
			session.getConnection().setInfo(config);
			ResponseItemSpinnerAdapter adapter = new ResponseItemSpinnerAdapter(config, this);
			summaryList.setAdapter(adapter);
		} else if (config.getCode().equals("T-2")) {
			Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.instrucao_sucesso), Toast.LENGTH_LONG).show();
			finish();
		} else if (config.getCode().equals("T-3")) {
			Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.instrucao_sucesso), Toast.LENGTH_LONG).show();
			finish();
		}
		// Reached by every branch, including null and unmatched codes, so a response of any kind
		// dismisses the dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
		closeConnection();
		// task is nulled after cancelling so a second finish does not cancel it again.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		summaryList = (ListView) findViewById(R.id.lista_resumo_servidor);

		restartButton = (ImageButton) findViewById(R.id.bt_restart);
		shutdownButton = (ImageButton) findViewById(R.id.bt_shutdown);
		syncButton = (ImageButton) findViewById(R.id.bt_refresh);
		undoButton = (ImageButton) findViewById(R.id.bt_undo);
		redoButton = (ImageButton) findViewById(R.id.bt_redo);

		// Without a connection there is nothing to replay, so the screen is closed; finish does
		// not stop the rest of onCreate from running.
		if (session == null || session.getConnection() == null) {
			closeConnection();
			finish();
		} else {
			// If getInfo returns null, onResponse leaves the list untouched.
			onResponse(session.getConnection().getInfo());
		}

		restartButton.setOnClickListener(new MainRestartClickListener(this));
		shutdownButton.setOnClickListener(new MainShutdownClickListener(this));
		syncButton.setOnClickListener(new MainSyncClickListener(this));
		undoButton.setOnClickListener(new MainUndoClickListener(this));
		redoButton.setOnClickListener(new MainRedoClickListener(this));

	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // Closes the screen if the connection was cleared while it was away.
	    if (session.getConnection() == null) {
	    	closeScreen();
	    }
	}

}
