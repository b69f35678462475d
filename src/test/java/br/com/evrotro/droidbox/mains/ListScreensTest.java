package br.com.evrotro.droidbox.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import br.com.evrotro.droidbox.Informacoes;
import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import router.RouterStub;

/**
 * Each list screen opens from its menu entry and lists the stand-in's records of its path; the
 * options menu of each kind of screen, and the info screen it opens.
 */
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

	/** The ids of the entries and submenu entries of the options menu the screen was set up with. */
	private static Set<Integer> menu(Activity screen) {
		return ids(shadowOf(screen).getOptionsMenu(), new TreeSet<Integer>());
	}

	private static Set<Integer> ids(Menu menu, Set<Integer> into) {
		for (int i = 0; i < menu.size(); i++) {
			into.add(menu.getItem(i).getItemId());
			if (menu.getItem(i).hasSubMenu()) {
				ids(menu.getItem(i).getSubMenu(), into);
			}
		}
		return into;
	}

	@Test
	public void eachScreenShowsItsMenuModesEntries() throws Exception {
		assertEquals(new TreeSet<Integer>(Arrays.asList(40, 41)), menu(Robolectric.buildActivity(ListaServidores.class).setup().get()));
		Main main = Lists.login(router, "admin", "admin");
		Set<Integer> ids = menu(main);
		assertTrue(ids.toString(), ids.containsAll(Arrays.asList(2, 8, 24, 33, 39, 40, 41)));
		assertFalse(ids.toString(), ids.contains(23) || ids.contains(25));
		ids = menu(Lists.open(main, 26));
		assertTrue(ids.toString(), ids.containsAll(Arrays.asList(8, 23, 24, 25, 33)));
		assertFalse(ids.toString(), ids.contains(40) || ids.contains(41));
	}

	@Test
	public void entryDisabledForTheRoutersVersionIsNotShown() throws Exception {
		router.setVersion("2.9.6");
		Set<Integer> ids = menu(Lists.login(router, "admin", "admin"));
		assertFalse(ids.toString(), ids.contains(33));
		assertTrue(ids.toString(), ids.contains(37));
	}

	@Test
	public void infoEntryOpensInformacoesAndItsOkClosesIt() throws Exception {
		Main main = Lists.login(router, "admin", "admin");
		shadowOf(main).clickMenuItem(24);
		Informacoes info = Robolectric.buildActivity(Informacoes.class, shadowOf(main).getNextStartedActivity()).setup().get();
		info.findViewById(R.id.bt_ok).performClick();
		assertTrue(info.isFinishing());
	}
}
