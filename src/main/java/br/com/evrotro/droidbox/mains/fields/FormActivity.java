/*
 * Builds dynamic form content from a ConfigItem tree. populateTexts turns each visible child into
 * an editable label and field pair, and populateRates turns each visible child into read-only
 * label and value text, scaling throughput counters to kilo units. Both static helpers read the
 * shared static context and rootStat, so these must be assigned before either is called. Each
 * clears its container first, so calling again replaces the rows instead of appending.
 */
package br.com.evrotro.droidbox.mains.fields;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.mains.ChartFragment;
import br.com.evrotro.droidbox.mains.ItemPagerFragment;
import br.com.evrotro.droidbox.mains.ItemDetailsPagerFragment;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.mains.StatsFragment;
import br.com.evrotro.droidbox.tasks.LoadEditionsTask;
import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.LabelTextView;

import java.text.DecimalFormat;

public class FormActivity extends FragmentActivity {

	public StatsFragment statsPage;
	public ItemPagerFragment editPage;
	public ChartFragment trafficPage;
	public ItemDetailsPagerFragment detailsPage;

	public LoadEditionsTask loadTask;

	protected ProgressDialog progressDialog;
	public boolean isLoading = false, isPaused = false, isReady = false, isEnabled = false;
	protected int selectedIndex = 0;


	protected ActionBar actionBar;
	public static MainActivity context;
	protected Display display;
	protected ViewPager pager;
	/**
	 * rootStat is handed to every BoundEditText that populateTexts creates, whatever item is being
	 * shown.
	 */
	public static ConfigItem rootStat, selectedStat;
	public static ApplicationContext appContext;

	/**
	 * Returns the inner conteiner_textos container rather than the given layout; hidden children
	 * get no row.
	 */
	public static View populateTexts(View layout, ConfigItem selectedItem) {
		LinearLayout insertLayout = (LinearLayout) layout.findViewById(R.id.conteiner_textos);
		insertLayout.removeAllViews();
		for (ConfigItem item : selectedItem.getChildren()) {
			if (item.isVisible()) {
				insertLayout.addView(new LabelTextView(context, item.getLabel()));
				insertLayout.addView(new BoundEditText(rootStat, context, item, false));
			}				
		}
		layout.invalidate();
		return insertLayout;
	}

	public static void populateRates(LinearLayout insertLayout, ConfigItem selectedItem) {
		insertLayout.removeAllViews();
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(1);
		float val;
		for (ConfigItem item : selectedItem.getChildren())
			if (item.isVisible()) {
				// Keys are tested for "bit" before "byte", so a key containing both is shown as
				// Kbps. With one to two fraction digits, "1536" shows as 1.5 and "1000" as 0.98. A
				// non-numeric value makes Float.valueOf throw.
				if (item.getKey().contains("bit")) {
					// value divided by 1024 and shown with the "K" prefix
					val = Float.valueOf(item.getValue())/1024;
					// Only the first space-separated word of the label is kept before the unit.
					insertLayout.addView(new LabelTextView(context, item.getLabel().split(" ")[0] + " Kbps"));
					insertLayout.addView(new LabelTextView(context, format.format(val) + " Kbps"));
				} else if (item.getKey().contains("byte")) {
					val = Float.valueOf(item.getValue())/1024;
					insertLayout.addView(new LabelTextView(context, item.getLabel().split(" ")[0] + " KBps"));
					insertLayout.addView(new LabelTextView(context, format.format(val) + " KBps"));
				} else {
					insertLayout.addView(new LabelTextView(context, item.getLabel()));
					insertLayout.addView(new LabelTextView(context, item.getValue()));
				}
			}
		insertLayout.invalidate();
	}

}
