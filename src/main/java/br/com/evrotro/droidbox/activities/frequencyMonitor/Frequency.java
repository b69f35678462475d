package br.com.evrotro.droidbox.activities.frequencyMonitor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.FrequencyAdapter;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.FrequencyFetchTask;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Frequency monitor of the interface whose id item comes under "IDENTIFICADOR_RESPOSTA_EDICAO".
 * The monitor disables the interface while it scans, so the list that opened this screen is
 * reloaded on return.
 */
public class Frequency extends BaseActivity {

	private ConfigItem interfaceItem;
	private FrequencyFetchTask fetchTask;
	private ListView list;

	public Frequency() {
		super(R.layout.lista_resposta_frequency);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interfaceItem = (ConfigItem) getIntent().getSerializableExtra("IDENTIFICADOR_RESPOSTA_EDICAO");
		// C-43 is the profile key of the monitor command and of its columns in FullLabels.
		interfaceItem.setCode("C-43");
		list = (ListView) findViewById(R.id.lista_expansivel_frequency);
		((TextView) findViewById(R.id.lb_topo)).setText(session.getSelectedServer());
		setResult(RESULT_OK);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.aguarde));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		progressDialog.show();
		fetchTask = new FrequencyFetchTask(this);
		fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, interfaceItem);
	}

	/**
	 * One row per frequency, in frequency order; a frequency read twice keeps its last row. The
	 * bars are scaled to the strongest signal read.
	 */
	public void onFrequencyLoaded(ConfigItem result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(this, getResources().getString(R.string.erro_rede), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		String[] columnKeys = session.getFullLabels().getFullLabel("C-43").split(",");
		Map<String, ConfigItem> rows = new TreeMap<String, ConfigItem>();
		int maxSignal = 0;
		for (List<ConfigItem> row : result.getItemList()) {
			ConfigItem entry = new ConfigItem();
			entry.setItems(row);
			for (ConfigItem field : row) {
				if (field.getName().equalsIgnoreCase(columnKeys[0])) {
					rows.put(field.getValue(), entry);
				} else if (field.getName().equalsIgnoreCase(columnKeys[1])) {
					maxSignal = Math.max(maxSignal, Integer.valueOf(field.getValue()));
				}
			}
		}
		list.setAdapter(new FrequencyAdapter(this, rows, maxSignal));
	}

	@Override
	public void finish() {
		super.finish();
		if (fetchTask != null) {
			fetchTask.cancel(true);
			fetchTask = null;
		}
	}

}
