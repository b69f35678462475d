/*
 * Lists stored log entries, with a clear button and a context menu registered on the list.
 */
package br.com.evrotro.droidbox;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import br.com.evrotro.droidbox.adapters.LogAdapter;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.mains.BaseActivity;

public class ListaLogs extends BaseActivity {

	private ListView logsList;
	private LogAdapter adapter;

	private Button clearButton;

	public ListaLogs() {
		super(R.layout.lista_log);
		menuMode = 6;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Views, listener and adapter are rebuilt on each resume, so the list is read from the
		// database again every time the screen returns, including entries written meanwhile.
		logsList = (ListView) findViewById(R.id.lista_logs);
		logsList.setLongClickable(true);
		registerForContextMenu(logsList);
		clearButton = (Button) findViewById(R.id.bt_apagar_log);
		clearButton.setOnClickListener(new LogsClearListener(this));
		adapter = new LogAdapter(this, DatabaseAccess.listLogs(getApplicationContext()));
		logsList.setAdapter(adapter);
	}

}
