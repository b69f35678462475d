/*
 * Checks the frequency monitor end to end against the router stub. The test logs in, opens list
 * screen 11 from Main, long-presses its first row with item 5, answers the prompt, and builds
 * Frequency from the intent the list started for a result. The before and after hooks give each
 * test its own stub on a free port. Rows are read back through the adapter as frequency, noise and
 * the signal bar's max width, and then joined into one string.
 */
package br.com.evrotro.droidbox.activities.frequencyMonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.FrequencyAdapter;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.mains.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.RouterStub;

/** The frequency monitor from a wireless interface's long-press, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrequencyTest {

	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	@Test
	public void listsEachFrequencyWithItsNoiseAndSignalBar() {
		Main main = Lists.login(router, "admin", "admin");
		DeviceListActivity interfaces = Lists.open(main, 11);
		Lists.longPress(interfaces, 0, 5);
		// Lists.confirm answers the dialog left open by the long-press before the started intent
		// is read.
		Lists.confirm();
		Frequency frequency = Robolectric.buildActivity(Frequency.class, shadowOf(interfaces).getNextStartedActivityForResult().intent).setup().get();
		ListView rows = (ListView) frequency.findViewById(R.id.lista_expansivel_frequency);
		// The adapter is set only once the router's reply has been handled, so the test polls for
		// it.
		Lists.waitFor(() -> rows.getAdapter() != null);

		ListAdapter adapter = rows.getAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			shown.append(((TextView) row.findViewById(R.id.frequency)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.noise)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.barra_sinal)).getMaxWidth()).append(';');
		}
		// use 35, 60 and 12 of 60: bars of 58, 100 and 20
		assertEquals("2412 -110 58;2437 -105 100;2462 -112 20;", shown.toString());
		// An adapter built with null in place of its data reports zero rows rather than failing.
		assertEquals(0, new FrequencyAdapter(frequency, null, 0).getCount());
	}
}
