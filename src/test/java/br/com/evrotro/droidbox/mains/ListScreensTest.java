package br.com.evrotro.droidbox.mains;

import static org.junit.Assert.assertEquals;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import router.RouterStub;

/** Each list screen opens from its menu entry and lists the stand-in's records of its path. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	private static final Object[][] SCREENS = {
		{ 8, "/interface/ethernet" }, { 9, "/interface/wireless" }, { 10, "/interface/vlan" },
		{ 11, "/interface/wireless" }, { 12, "/interface/wireless/access-list" },
		{ 13, "/interface/wireless/registration-table" }, { 14, "/interface/wireless/security-profiles" },
		{ 15, "/interface/wireless/connect-list" }, { 16, "/interface/pppoe-client" }, { 18, "/ppp/profile" },
		{ 19, "/queue/simple" }, { 20, "/queue/tree" }, { 26, "/ip/address" }, { 27, "/system/history" },
		{ 29, "/ip/hotspot/user" }, { 30, "/ip/hotspot/active" }, { 31, "/ip/hotspot/host" },
		{ 32, "/ip/hotspot/ip-binding" }, { 34, "/radius" }, { 36, "/user" },
	};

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
	public void everyListScreenListsItsRecords() throws Exception {
		Main main = Lists.login(router, "admin", "admin");
		for (Object[] screen : SCREENS) {
			DeviceListActivity list = Lists.open(main, (Integer) screen[0]);
			long seeded = Files.readAllLines(Paths.get("stubs/router/seed.txt")).stream()
					.filter(line -> line.startsWith(screen[1] + "\t")).count();
			assertEquals(screen[1].toString(), seeded, Lists.adapter(list).getGroupCount());
			assertEquals(list.session.getSelectedServer(), ((TextView) list.findViewById(R.id.txt_localizacao)).getText().toString());
			list.finish();
		}
	}
}
