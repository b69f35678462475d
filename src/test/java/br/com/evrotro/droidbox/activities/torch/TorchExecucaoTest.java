/*
 * Runs the traffic torch screen against the router stub in two ways: from a long-press on the
 * first row of list screen 13, and from Main's menu item 39 through the Torch form, whose options
 * item 0 starts the run. The before and after hooks give each test its own stub on a free port.
 * flows waits for the expandable list's adapter, turns each group row into a "src dst tx rx"
 * string and finishes the screen. Because the rows are collected into a set, their order does not
 * matter. The menu test sets the stub to version 4.17 and checks that /cancel was sent.
 */
package br.com.evrotro.droidbox.activities.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.mains.Lists;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import router.RouterStub;

/** Torch from a registration's long-press and from menu 39, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TorchExecucaoTest {

	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	/** Waits for the first flows; returns "src dst tx rx" of each shown flow. */
	private static Set<String> flows(TorchExecucao torch) {
		ExpandableListView list = (ExpandableListView) torch.findViewById(R.id.lista_expansivel_torch);
		Lists.waitFor(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Only group views are read; child rows are left out.
			View row = adapter.getGroupView(i, false, null, list);
			shown.add(((TextView) row.findViewById(R.id.src_ip)).getText() + " " + ((TextView) row.findViewById(R.id.dst_ip)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tx_rate)).getText() + " " + ((TextView) row.findViewById(R.id.rx_rate)).getText());
		}
		// Finished here so that each call leaves no torch screen running after its rows are read.
		torch.finish();
		return shown;
	}

	@Test
	public void longPressTorchListsTheClientsFlowsWithFormattedRates() {
		Main main = Lists.login(router, "admin", "admin");
		DeviceListActivity table = Lists.open(main, 13);
		Lists.longPress(table, 0, 2);
		// The timer starts before the activity is built, so the limit below covers setup and the
		// wait inside flows.
		long start = System.currentTimeMillis();
		// This path starts the torch with a plain start, not for a result, so the plain queue is
		// read.
		TorchExecucao torch = Robolectric.buildActivity(TorchExecucao.class, shadowOf(table).getNextStartedActivity()).setup().get();

		Set<String> expected = new HashSet<String>();
		// Rates come out as formatted text in Kbps, with decimals kept.
		expected.add("10.0.0.10 8.8.8.8 125.0 Kbps 500.0 Kbps");
		expected.add("10.0.0.10 200.160.0.8 62.5 Kbps 93.75 Kbps");
		assertEquals(expected, flows(torch));
		// the blank duration asks for 6 s of rows, so the first flows come well within 15 s
		assertTrue(System.currentTimeMillis() - start < 15000);
	}

	/**
	 * On a version 4 router the torch query is sent, cancelled after 3.5 s and its reply cut at the
	 * cancel's trap.
	 */
	@Test
	public void torchFromTheMenuRunsWithTheFormsFilters() {
		router.setVersion("4.17");
		Main main = Lists.login(router, "admin", "admin");
		shadowOf(main).clickMenuItem(39);
		Torch form = Robolectric.buildActivity(Torch.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The form can be used only once isReady is set and its field container exists.
		Lists.waitFor(() -> form.isReady && form.findViewById(R.id.conteiner_textos) != null);
		// Options item 0 starts the run with the filters the form holds.
		form.onOptionsItemSelected(new RoboMenuItem(0));
		TorchExecucao torch = Robolectric.buildActivity(TorchExecucao.class, shadowOf(form).getNextStartedActivity()).setup().get();

		Set<String> shown = flows(torch);
		// The menu run shows three different flows, one of them from 10.0.0.11.
		assertEquals(3, shown.size());
		assertTrue(shown.contains("10.0.0.11 8.8.4.4 31.25 Kbps 250.0 Kbps"));
		assertTrue(router.getCommands().contains("/cancel"));
	}
}
