package br.com.evrotro.droidbox.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activitiesAlteracao.AlteracaoItemPagerMain;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.RouterStub;

/** The traffic chart tab of an interface's edit screen, polling the router stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {

	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	private long polls() {
		return new ArrayList<String>(router.getCommands()).stream().filter("/interface/monitor-traffic"::equals).count();
	}

	private String last() {
		List<String> commands = new ArrayList<String>(router.getCommands());
		return commands.get(commands.size() - 1);
	}

	@Test
	public void chartGainsABarPerPollUntilToggledOff() throws Exception {
		DeviceListActivity ethernet = Lists.open(Lists.login(router, "admin", "admin"), 8);
		Lists.longPress(ethernet, 0, 4);
		AlteracaoItemPagerMain form = Robolectric.buildActivity(AlteracaoItemPagerMain.class,
				shadowOf(ethernet).getNextStartedActivityForResult().intent).setup().get();
		Lists.waitFor(() -> form.isReady);
		// the toggle belongs to the chart's tab, the last: edit, details, statistics, traffic
		((ViewPager) form.findViewById(R.id.pager)).setCurrentItem(3);
		Lists.waitFor(() -> form.trafficPage != null && form.trafficPage.getView() != null);
		// each bar is a pair of views: download and upload
		RelativeLayout traffic = (RelativeLayout) form.trafficPage.getView().findViewById(R.id.lay_topo);
		shadowOf(form).clickMenuItem(1);
		// toggled off while a poll waits for its rows: that poll still ends with /cancel, and draws nothing
		Lists.waitFor(() -> traffic.getChildCount() >= 6 && last().equals("/interface/monitor-traffic"));
		shadowOf(form).clickMenuItem(1);
		Lists.waitFor(() -> last().equals("/cancel"));
		int sent = router.getCommands().size();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(polls() - 1, traffic.getChildCount() / 2);
		// blue download (2048000 bit/s on ether1), then red upload (512000): a quarter of its height
		int down = traffic.getChildAt(0).getLayoutParams().height, up = traffic.getChildAt(1).getLayoutParams().height;
		assertTrue(down + " " + up, down > 0 && up == down / 4);
		assertEquals(sent, router.getCommands().size());
	}
}
