/*
 * Checks the list screens opened from Main against the RouterStub's seed file. For each row of
 * SCREENS, the parent menu entry is picked and then the list entry. The list's record count is
 * compared with the seed lines for that path, and its breadcrumb with the row's text. Other tests
 * render rows through CompositeResponseAdapter and gather options menu ids recursively through
 * submenus. They also check that an older router version hides entry 33, and that the info entry
 * opens Informacoes, which its ok button closes.
 */
package br.com.evrotro.droidbox.mains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import br.com.evrotro.droidbox.Informacoes;
import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.CompositeResponseAdapter;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import router.RouterStub;

/**
 * Each list screen opens from its menu entry and lists the stand-in's records of its path; the
 * options menu of each kind of screen, and the info screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/** Menu entry, its parent in the menu (picked first, as a user opens the submenu), path, breadcrumb. */
	private static final Object[][] SCREENS = {
		{ 8, 2, "/interface/ethernet", "Interfaces > Ethernet" }, { 9, 2, "/interface/wireless", "Interfaces > Wireless" },
		{ 10, 2, "/interface/vlan", "Interfaces > VLAN" }, { 11, 3, "/interface/wireless", "Wireless > Interfaces" },
		{ 12, 3, "/interface/wireless/access-list", "Wireless > Lista de Acesso" },
		{ 13, 3, "/interface/wireless/registration-table", "Wireless > Tabela de Registro" },
		{ 14, 3, "/interface/wireless/security-profiles", "Wireless > Perfis de Segurança" },
		{ 15, 3, "/interface/wireless/connect-list", "Wireless > Lista de Conexão" },
		{ 16, 4, "/interface/pppoe-client", "PPPoE > Interfaces PPPoE" }, { 18, 4, "/ppp/profile", "PPPoE > Perfis" },
		{ 19, 5, "/queue/simple", "Filas > Fila Simples" }, { 20, 5, "/queue/tree", "Filas > Árvore de Filas" },
		{ 26, 6, "/ip/address", "IP > Endereços" }, { 27, 17, "/system/history", "Sistema > Histórico" },
		{ 29, 7, "/ip/hotspot/user", "Hotspot > Usuários" }, { 30, 7, "/ip/hotspot/active", "Hotspot > Ativos" },
		{ 31, 7, "/ip/hotspot/host", "Hotspot > Hosts" }, { 32, 7, "/ip/hotspot/ip-binding", "Hotspot > IP Bindings" },
		{ 34, 6, "/radius", "IP > Radius" }, { 36, 17, "/user", "Sistema > Usuários" },
	};

	/**
	 * Started fresh from the seed file before each test and stopped after it; a test that changes
	 * the version does so before logging in.
	 */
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
			shadowOf(main).clickMenuItem((Integer) screen[1]);
			DeviceListActivity list = Lists.open(main, (Integer) screen[0]);
			// Seed lines for a path start with the path and a tab, so counting them gives the
			// records expected; for /ip/address (entry 26) that is the two records
			// DeviceListActivityTest relies on.
			long seeded = Files.readAllLines(Paths.get("stubs/router/seed.txt")).stream()
					.filter(line -> line.startsWith(screen[2] + "\t")).count();
			// The path is the failure message, naming the screen whose count is off.
			assertEquals(screen[2].toString(), seeded, Lists.adapter(list).getGroupCount());
			assertEquals(screen[3], ((TextView) list.findViewById(R.id.txt_localizacao)).getText().toString());
			// Each list is finished before the next entry is picked, so only one list screen is
			// open at a time.
			list.finish();
		}
	}

	/** A list's first record as its row shows it. */
	private static View row(DeviceListActivity list) {
		// A null convertView makes the adapter build a new row instead of reusing one.
		return Lists.adapter(list).getGroupView(0, false, null, (ViewGroup) list.findViewById(R.id.lista_expansivel_geral));
	}

	/** Title and subtitle come from two fields of the record; a bullet shows only for a record that says whether it runs. */
	@Test
	public void rowShowsTwoFieldsAndARunningBulletOnlyWhereTheRecordHasOne() throws Exception {
		Main main = Lists.login(router, "admin", "admin");
		DeviceListActivity ethernets = Lists.open(main, 8), radiuses = Lists.open(main, 34);
		View ethernet = row(ethernets), radius = row(radiuses);
		// The ethernet record has a running state and shows the green bullet with the red one
		// hidden; the radius record shows neither.
		assertEquals(View.VISIBLE, ethernet.findViewById(R.id.bullet_green).getVisibility());
		assertNotEquals(View.VISIBLE, ethernet.findViewById(R.id.bullet_red).getVisibility());
		assertNotEquals(View.VISIBLE, radius.findViewById(R.id.bullet_green).getVisibility());
		assertNotEquals(View.VISIBLE, radius.findViewById(R.id.bullet_red).getVisibility());
		// The radius row takes its address as title and its service list, "ppp,hotspot", as
		// subtitle.
		assertEquals("192.168.88.5", ((TextView) radius.findViewById(R.id.src_ip)).getText().toString());
		assertEquals("ppp,hotspot", ((TextView) radius.findViewById(R.id.subtitulo_item)).getText().toString());
		// one list with both records: the first's row, reused for the second, keeps none of the first's title or bullet
		CompositeResponseAdapter both = new CompositeResponseAdapter(main, Arrays.asList(Lists.adapter(ethernets).getGroupItems(0),
				Lists.adapter(radiuses).getGroupItems(0)), false);
		// Row 0's view is passed as convertView for row 1 to force reuse; the checks show the
		// adapter clears the title and hides the bullet when the second record has no such fields.
		View reused = both.getGroupView(1, false, both.getGroupView(0, false, null, null), null);
		assertEquals("", ((TextView) reused.findViewById(R.id.src_ip)).getText().toString());
		assertNotEquals(View.VISIBLE, reused.findViewById(R.id.bullet_green).getVisibility());
	}

	/** The ids of the entries and submenu entries of the options menu the screen was set up with. */
	private static Set<Integer> menu(Activity screen) {
		return ids(shadowOf(screen).getOptionsMenu(), new TreeSet<Integer>());
	}

	/**
	 * Recurses into each submenu and adds into the same set; the TreeSet removes repeated ids and
	 * keeps them sorted, so the failure messages are stable.
	 */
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
		// The server list offers only entries 40 and 41.
		assertEquals(new TreeSet<Integer>(Arrays.asList(40, 41)), menu(Robolectric.buildActivity(ListaServidores.class).setup().get()));
		Main main = Lists.login(router, "admin", "admin");
		Set<Integer> ids = menu(main);
		assertTrue(ids.toString(), ids.containsAll(Arrays.asList(2, 8, 24, 33, 39, 40, 41)));
		// Main lacks 23 and 25, which a list screen adds; the list screen drops 40 and 41 in turn.
		assertFalse(ids.toString(), ids.contains(23) || ids.contains(25));
		ids = menu(Lists.open(main, 26));
		assertTrue(ids.toString(), ids.containsAll(Arrays.asList(8, 23, 24, 25, 33)));
		assertFalse(ids.toString(), ids.contains(40) || ids.contains(41));
	}

	@Test
	public void entryDisabledForTheRoutersVersionIsNotShown() throws Exception {
		// Set before login so Main builds its menu for version 2.9.6, where entry 33 is hidden and
		// 37 is still shown.
		router.setVersion("2.9.6");
		Set<Integer> ids = menu(Lists.login(router, "admin", "admin"));
		assertFalse(ids.toString(), ids.contains(33));
		assertTrue(ids.toString(), ids.contains(37));
	}

	@Test
	public void infoEntryOpensInformacoesAndItsOkClosesIt() throws Exception {
		Main main = Lists.login(router, "admin", "admin");
		// Entry 24 starts Informacoes, which is built from the Intent Main queued.
		shadowOf(main).clickMenuItem(24);
		Informacoes info = Robolectric.buildActivity(Informacoes.class, shadowOf(main).getNextStartedActivity()).setup().get();
		info.findViewById(R.id.bt_ok).performClick();
		assertTrue(info.isFinishing());
	}
}
