/*
 * Checks DatabaseAccess's static helpers against the database of the Robolectric application.
 * Servers are inserted, listed in name order, updated and deleted. The menu comes back as root
 * entries that hold their children, and log entries are listed newest first and can be cleared.
 * Every helper takes the shared Context, which is the only state the tests hold.
 */
package br.com.evrotro.droidbox.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.model.MenuEntry;
import br.com.evrotro.droidbox.model.Server;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sets every column, including coordinates, so a round trip through insert, update and list
	 * can show that fields not touched by the update keep their values.
	 */
	private Server server(String name, String address) {
		Server server = new Server();
		server.setName(name);
		server.setAddress(address);
		server.setPort(8728);
		server.setLogin("admin");
		server.setPassword("");
		server.setLatitude(-23.5);
		server.setLongitude(-46.6);
		return server;
	}

	@Test
	public void keepsServersSortedByName() {
		// Inserted out of name order, so the listed order must come from sorting and not from
		// insertion.
		DatabaseAccess.insertServer(context, server("Torre B", "10.0.0.2"));
		DatabaseAccess.insertServer(context, server("Torre A", "10.0.0.1"));

		List<Server> servers = DatabaseAccess.listServers(context);
		assertEquals(2, servers.size());
		assertEquals("Torre A", servers.get(0).getName());
		// With "Torre A" first, the second entry is "Torre B" and carries 10.0.0.2.
		assertEquals("10.0.0.2", servers.get(1).getAddress());

		Server first = servers.get(0);
		first.setPort(8729);
		first.setMonitored(true);
		// Port and monitored flag are changed on the listed object and written back; the relist
		// below checks both, and the latitude shows the other columns survived.
		DatabaseAccess.updateServer(context, first);
		// deleteServer reports the removal with true.
		assertTrue(DatabaseAccess.deleteServer(context, servers.get(1)));

		servers = DatabaseAccess.listServers(context);
		assertEquals(1, servers.size());
		assertEquals(Integer.valueOf(8729), servers.get(0).getPort());
		assertTrue(servers.get(0).isMonitored());
		assertEquals(-23.5, servers.get(0).getLatitude(), 0.0);
	}

	@Test
	public void buildsMenuTree() {
		List<MenuEntry> menu = DatabaseAccess.getMenuItems(context);
		MenuEntry interfaces = null;
		for (MenuEntry item : menu) {
			// Every entry getMenuItems returns has parent 0: only roots come back, and submenu
			// entries hang off them as children.
			assertEquals(0, item.getParentId().intValue());
			if (item.getId().intValue() == 2) interfaces = item;
		}
		assertEquals("Interfaces", interfaces.getTitle());
		List<MenuEntry> children = interfaces.getChildren();
		assertEquals(3, children.size());
		// Child 8 comes first and points back to parent 2.
		assertEquals(8, children.get(0).getId().intValue());
		assertEquals(2, children.get(0).getParentId().intValue());

		// Entry 33 is refused for "2" and allowed for "6"; ListScreensTest sees the same entry
		// hidden from a router reporting 2.9.6.
		MenuEntry trafficFlow = DatabaseAccess.getMenuItem(context, 33);
		assertFalse(trafficFlow.isAllowed("2"));
		assertTrue(trafficFlow.isAllowed("6"));
	}

	@Test
	public void keepsMonitorLogNewestFirst() {
		// Timestamps go in as 1000, 3000, 2000, so newest first gives 3000 ("fora do ar"), 2000,
		// then 1000 ("Monitor ON"), an order only sorting by time can produce.
		DatabaseAccess.insertLog(context, new LogEntry(1000L, "Monitor ON"));
		DatabaseAccess.insertLog(context, new LogEntry(3000L, "Torre A fora do ar"));
		DatabaseAccess.insertLog(context, new LogEntry(2000L, "Torre A conectada"));

		List<LogEntry> logs = DatabaseAccess.listLogs(context);
		assertEquals(3, logs.size());
		assertEquals("Torre A fora do ar", logs.get(0).getMessage());
		assertEquals("Monitor ON", logs.get(2).getMessage());

		DatabaseAccess.clearLogs(context);
		assertTrue(DatabaseAccess.listLogs(context).isEmpty());
	}
}
