/*
 * Shows live traffic as two scrolling bar charts plus a rate panel, fed by a MonitorTask that is
 * given this fragment and selectedName. The options-menu wifi item toggles monitoring: turning it
 * on starts a task, and turning it off cancels it. refreshData takes a result ConfigItem, adds one
 * bar to each chart and fills the bottom panel through MainActivity.populateRates. While the
 * current task is not cancelled, refreshData then starts a replacement. The monitoring flag,
 * monitorTask and the wifiItem icon are kept in step by the toggle, stopMonitoring and onPause.
 * Chart views are rebuilt in onCreateView, while fields set in the constructor survive because the
 * instance is retained.
 */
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

public class ChartFragment extends Fragment {

	/**
	 * Traffic bars, with download and upload amounts taken from items named in the
	 * monitor_dado_down and monitor_dado_uplo labels.
	 */
	private TrafficBarView topChart;
	/**
	 * Throughput bars, with values taken from items named in the monitor_pkg_down and
	 * monitor_pkg_uplo labels.
	 */
	private TrafficBarView middleChart;
	private RelativeLayout topLayout;
	private RelativeLayout middleLayout;
	private LinearLayout bottomLayout;
	private HorizontalScrollView topScroll;
	private HorizontalScrollView middleScroll;
	/**
	 * The current polling task. It is null before the first start and after stopMonitoring,
	 * onPause or onDestroy. The menu toggle cancels it but keeps the reference.
	 */
	private MonitorTask monitorTask;
	/**
	 * Passed as the single parameter of every MonitorTask this fragment starts.
	 */
	private String selectedName;
	/**
	 * Chooses the toggle's branch and the icon used when the menu is rebuilt.
	 */
	private boolean monitoring;
	/**
	 * The menu item from the latest onCreateOptionsMenu. It stays null until the menu exists,
	 * which is why the stop paths check it before changing the icon.
	 */
	private MenuItem wifiItem;
	private View rootView;

	/**
	 * Reads the static MainActivity.appContext and rootStat, so both must be set before this
	 * fragment is built. If several subitems match padrao_name (case-insensitive), the last one
	 * wins. With no match, selectedName stays null and goes to MonitorTask as is.
	 */
	public ChartFragment() {
		// A retained instance keeps selectedName and monitorTask across configuration changes,
		// while the views are recreated in onCreateView.
		setRetainInstance(true);
		monitoring = false;
		String padraoChave = MainActivity.appContext.getLabels().getLabel("padrao_name");
		for (ConfigItem it : MainActivity.rootStat.getItems()) {
			if (it.getName().equalsIgnoreCase(padraoChave)) {
				selectedName = it.getValue();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this, onCreateOptionsMenu is not called and the wifi toggle never appears.
		setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.layout_chart, container, false);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.lay_topo);
		middleLayout = (RelativeLayout) rootView.findViewById(R.id.lay_meio);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.lay_baixo);
		topScroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll_topo);
		middleScroll = (HorizontalScrollView) rootView.findViewById(R.id.scroll_meio);
		// Each chart draws into its own RelativeLayout inside its own horizontal scroller, so the
		// two charts scroll independently.
		topChart = new TrafficBarView(getActivity().getApplicationContext(), topLayout, topScroll);
		middleChart = new TrafficBarView(getActivity().getApplicationContext(), middleLayout, middleScroll);
		return rootView;
	}

	/**
	 * Cancels with interruption and drops the reference, so a later refreshData sees null and does
	 * not start another poll.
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem wifi = menu.add(Menu.NONE, 1, 1, R.string.liga_desliga);
		wifiItem = wifi;
		// setShowAsAction exists from API 11, so the SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 guard keeps older devices from
		// calling it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			wifi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		// A rebuilt menu takes its icon from monitoring, so the icon matches the state after a
		// menu refresh.
		if (monitoring)
			wifi.setIcon(R.drawable.wifi_on);
		else
			wifi.setIcon(R.drawable.wifi_of);
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void refreshData(ConfigItem resultado) {
		// All counters start at zero, so a value missing from the result is drawn as 0.
		int trafegoDown = 0;
		int trafegoUpload = 0;
		int throughputDown = 0;
		int throughputUpload = 0;
		if (resultado != null) {
			// Each label holds a comma-separated list of accepted item names; a label of "x,y"
			// lets an item named x or y feed trafegoDown.
			String trafDownPrefs[] = MainActivity.appContext.getLabels().getLabel("monitor_dado_down").split(",");
			String trafUpPrefs[] = MainActivity.appContext.getLabels().getLabel("monitor_dado_uplo").split(",");
			String throughDownPrefs[] = MainActivity.appContext.getLabels().getLabel("monitor_pkg_down")
					.split(",");
			String throughUpPrefs[] = MainActivity.appContext.getLabels().getLabel("monitor_pkg_uplo")
					.split(",");
			// Every subitem is checked against all four name lists. When several subitems match
			// one list, the last one wins. A non-numeric value makes Integer.valueOf throw
			// NumberFormatException, which this method does not catch.
			for (ConfigItem item : resultado.getItems()) {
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
			// Each call adds one bar pair per chart. A null result adds no bars and leaves the
			// panel unchanged.
			topChart.addBar(trafegoDown, trafegoUpload);
			middleChart.addBar(throughputDown, throughputUpload);
			MainActivity.populateRates(bottomLayout, resultado);
		}
		// Polls again while monitoring is active
		if (monitorTask != null && !monitorTask.isCancelled()) {
			// The old task is cancelled and replaced because an AsyncTask instance can run only
			// once. A null result still leads to another poll.
			monitorTask.cancel(true);
			monitorTask = new MonitorTask(MainActivity.context, ChartFragment.this);
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
				monitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { selectedName });
			} else {
				monitorTask.execute(new String[] { selectedName });
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 matches the item added with menu.add(Menu.NONE, 1, 1, ...) above.
		if (item.getItemId() == 1) {
			// Stopping cancels the task but keeps the reference. A later refreshData then sees
			// isCancelled and does not poll again.
			if (monitoring) {
				monitoring = false;
				item.setIcon(R.drawable.wifi_of);
				if (monitorTask != null)
					monitorTask.cancel(true);
			} else {
				item.setIcon(R.drawable.wifi_on);
				monitoring = true;
				monitorTask = new MonitorTask(MainActivity.context, ChartFragment.this);
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					monitorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { selectedName });
				} else {
					monitorTask.execute(new String[] { selectedName });
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen always ends monitoring, so the user must toggle it on again after
		// resuming.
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
	public void onDestroy() {
		super.onDestroy();
		// The icon is not reset here because the menu goes away with the fragment.
		if (monitorTask != null) {
			monitorTask.cancel(true);
			monitorTask = null;
		}
	}

}
