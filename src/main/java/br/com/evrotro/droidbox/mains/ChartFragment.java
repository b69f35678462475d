package br.com.evrotro.droidbox.mains;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.tasks.MonitorTask;
import br.com.evrotro.droidbox.utils.TrafficBarView;

import java.util.List;

public class ChartFragment extends Fragment {

	private TrafficBarView topChart;
	private TrafficBarView middleChart;
	private RelativeLayout topLayout;
	private RelativeLayout middleLayout;
	private LinearLayout bottomLayout;
	private HorizontalScrollView topScroll;
	private HorizontalScrollView middleScroll;
	private MonitorTask monitorTask;
	private String selectedName;
	private boolean monitoring;
	@SuppressWarnings("unused")
	private MenuItem wifiItem;
	private View rootView;

	/**
	 * Reads the static MainActivity.settings and rootItem, so both must be set before this
	 * fragment is built. If several subitems match padrao_name (case-insensitive), the last one
	 * wins. With no match, selectedName stays null and goes to MonitorTask as is.
	 */
	public ChartFragment() {
		b(true);
		monitoring = false;
		String padraoChave = MainActivity.settings.getPreferences().getString("padrao_name");
		for (ConfigItem it : (List<ConfigItem>) MainActivity.rootItem.getSubItems()) {
			if (it.getName().equalsIgnoreCase(padraoChave)) {
				selectedName = it.getValue();
			}
		}
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		c(true);
		rootView = inflater.inflate(R.layout.layout_chart, container, false);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.lay_topo);
		middleLayout = (RelativeLayout) rootView.findViewById(R.id.lay_meio);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.lay_baixo);
		topScroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll_topo);
		middleScroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll_meio);
		topChart = new TrafficBarView(c().getApplicationContext(), topLayout, topScroll);
		middleChart = new TrafficBarView(c().getApplicationContext(), middleLayout, middleScroll);
		return rootView;
	}

	/**
	 * The totalDown argument is not read. Clears any running poll and the monitoring flag; the
	 * icon changes only when wifiItem is non-null.
	 */
	public void stopMonitoring(int totalDown) {
		if (monitorTask != null) {
			monitorTask.cancel(true);
			monitorTask = null;
		}
		monitoring = false;
		if (wifiItem != null) {
			wifiItem.setIcon(R.drawable.wifi_of);
		}
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		MenuItem wifi = menu.add(0, 1, 1, R.string.liga_desliga);
		// setShowAsAction exists from API 11, so the SDK_INT > 10 guard keeps older devices from
		// calling it.
		if (Build.VERSION.SDK_INT > 10) {
			wifi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		if (monitoring)
			wifi.setIcon(R.drawable.wifi_on);
		else
			wifi.setIcon(R.drawable.wifi_of);
		super.a(menu, inflater);
	}

	/**
	 * A null result skips drawing but still reaches the re-poll step. For each preference list,
	 * such as "rx,tx" split into ["rx","tx"], the last matching subitem wins. A key that never
	 * matches leaves 0 in the bar. A non-numeric value makes Integer.valueOf throw
	 * NumberFormatException out of this method.
	 */
	public void refreshData(ConfigItem resultado) {
		int trafegoDown = 0;
		int trafegoUpload = 0;
		int throughputDown = 0;
		int throughputUpload = 0;
		if (resultado != null) {
			String trafDownPrefs[] = MainActivity.settings.getPreferences().getString("monitor_dado_down").split(",");
			String trafUpPrefs[] = MainActivity.settings.getPreferences().getString("monitor_dado_uplo").split(",");
			String throughDownPrefs[] = MainActivity.settings.getPreferences().getString("monitor_pkg_down")
					.split(",");
			String throughUpPrefs[] = MainActivity.settings.getPreferences().getString("monitor_pkg_uplo")
					.split(",");
			for (ConfigItem item : (List<ConfigItem>) resultado.getSubItems()) {
				for (int count = 0; count < trafDownPrefs.length; count++) {
					if (item.getName().equalsIgnoreCase(trafDownPrefs[count])) {
						trafegoDown = Integer.valueOf(item.getValue());
					}
				}
				for (int count = 0; count < trafUpPrefs.length; count++) {
					if (item.getName().equalsIgnoreCase(trafUpPrefs[count])) {
						trafegoUpload = Integer.valueOf(item.getValue());
					}
				}
				for (int count = 0; count < throughDownPrefs.length; count++) {
					if (item.getName().equalsIgnoreCase(throughDownPrefs[count])) {
						throughputDown = Integer.valueOf(item.getValue());
					}
				}
				for (int count = 0; count < throughUpPrefs.length; count++) {
					if (item.getName().equalsIgnoreCase(throughUpPrefs[count])) {
						throughputUpload = Integer.valueOf(item.getValue());
					}
				}
			}
			topChart.addBar(trafegoDown, trafegoUpload);
			middleChart.addBar(throughputDown, throughputUpload);
			MainActivity.populateRates(bottomLayout, resultado);
		}
		// Polls again while monitoring is active
		if (monitorTask != null && !monitorTask.isCancelled()) {
			// An AsyncTask runs only once, so each poll needs a new instance. Turning the toggle
			// off cancels the task without nulling it, and the isCancelled() check above then ends
			// the chain.
			monitorTask.cancel(true);
			monitorTask = new MonitorTask(MainActivity.appContext, ChartFragment.this);
			// From API 11 plain execute() runs tasks one at a time, so the thread pool executor is
			// chosen there.
			if (android.os.Build.VERSION.SDK_INT > 10) {
				monitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { selectedName });
			} else {
				monitorTask.execute(new String[] { selectedName });
			}
		}
	}

	@Override
	public boolean a(MenuItem item) {
		// Id 1 matches the item added with menu.add(0, 1, 1, ...) above.
		if (item.getItemId() == 1) {
			if (monitoring) {
				monitoring = false;
				item.setIcon(R.drawable.wifi_of);
				if (monitorTask != null)
					monitorTask.cancel(true);
			} else {
				item.setIcon(R.drawable.wifi_on);
				monitoring = true;
				monitorTask = new MonitorTask(MainActivity.appContext, ChartFragment.this);
				if (android.os.Build.VERSION.SDK_INT > 10) {
					monitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { selectedName });
				} else {
					monitorTask.execute(new String[] { selectedName });
				}
			}
		}
		return super.a(item);
	}

	@Override
	public void k() {
		super.k();
		if (monitorTask != null) {
			monitorTask.cancel(true);
			monitorTask = null;
		}
		monitoring = false;
		if (wifiItem != null) {
			wifiItem.setIcon(R.drawable.wifi_of);
		}
	}

	@Override
	public void n() {
		super.n();
		if (monitorTask != null) {
			monitorTask.cancel(true);
			monitorTask = null;
		}
	}

}
