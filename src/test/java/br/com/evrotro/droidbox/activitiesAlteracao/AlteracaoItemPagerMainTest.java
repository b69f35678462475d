/*
 * Tests the record and settings edit form, AlteracaoItemPagerMain, against the router stub through
 * the helpers in Forms and Lists. A list screen is built and its first row long-pressed with item
 * 4, or a Main menu item is picked, and the form is built from the intent the app started and
 * awaited until its fields exist. Fields are found by their label and then read or typed into;
 * save picks options item 0 and waits for the form to finish or for a toast. change acts as
 * another user by running raw commands on the app's own connection between steps. stored reads
 * values from the static rootStat.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import static br.com.evrotro.droidbox.mains.Lists.column;
import static br.com.evrotro.droidbox.mains.Lists.waitFor;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.fields;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.list;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.login;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.longPress;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.menu;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.open;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.router;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.save;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.api.client.HttpConnection;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activities.interfaces.Ethernet;
import br.com.evrotro.droidbox.activities.interfaces.Wireless;
import br.com.evrotro.droidbox.activities.queue.QueueTree;
import br.com.evrotro.droidbox.activities.queue.SimpleQueue;
import br.com.evrotro.droidbox.activities.radius.Radius;
import br.com.evrotro.droidbox.mains.DeviceListActivity;
import br.com.evrotro.droidbox.mains.Lists;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.utils.ApplicationContext;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.CheckBoxListLayout;
import br.com.evrotro.droidbox.widgets.MultiSpinnerLayout;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.ValueEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

/**
 * Editing: a record from its list (long-press "edit", item 4) or a settings screen from Main's menu,
 * saved with set/unset.
 */
@RunWith(RobolectricTestRunner.class)
public class AlteracaoItemPagerMainTest {

	/**
	 * Set by every test, because the after hook stops it for each one.
	 */
	private RouterStub stub;

	@After
	public void stop() throws Exception {
		// Cleared so that the real spinner selection turned on by one test does not carry into
		// later tests in the same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		stub.stop();
	}

	/**
	 * Opens the form for the first record through long-press item 4.
	 */
	private AlteracaoItemPagerMain edit(Radius radius) {
		return open(AlteracaoItemPagerMain.class, longPress(radius, 0, 4));
	}

	@Test
	public void formOpensOnEachVersionWithAWidgetPerField() throws Exception {
		// One stub serves every version; setVersion before each login changes what the app sees on
		// that login.
		stub = router("2.9.27");
		for (String version : new String[] { "2.9.27", "4.17", "5.26", "6.48.6" }) {
			stub.setVersion(version);
			login(stub);
			AlteracaoItemPagerMain form = edit(list(Radius.class));
			// a label and a widget for each of C-36's 8 fields
			assertEquals(version, 16, fields(form).getChildCount());
			// Each field type gets its own widget class: free text, number, on/off and a checkbox
			// list.
			assertTrue(version, widget(form, "address") instanceof BoundEditText);
			assertTrue(version, widget(form, "authentication port") instanceof ValueEditText);
			assertTrue(version, widget(form, "disabled") instanceof ToggleStateSpinner);
			assertTrue(version, widget(form, "service") instanceof CheckBoxListLayout);
			assertEquals(version, "192.168.88.5", ((EditText) widget(form, "address")).getText().toString());
		}
	}

	/** The form's stored value of key. */
	private static String stored(String key) {
		// Reads the static rootStat, so it reflects whichever form was opened last.
		for (ConfigItem item : AlteracaoItemPagerMain.rootStat.getItems()) {
			if (item.getKey().equals(key)) {
				return item.getValue();
			}
		}
		throw new AssertionError("no field " + key);
	}

	/** Commands that another user runs on the router. */
	private static void change(String... commands) throws Exception {
		// Uses the app's own connection object, so the commands reach the same stub the app is
		// logged in to, between a connect and a disconnect.
		HttpConnection router = ((ApplicationContext) RuntimeEnvironment.getApplication()).getConnection();
		router.connect();
		for (String command : commands) {
			// Each command is one API sentence: the command word and its =key=value words, joined
			// by newlines.
			router.execute(command);
		}
		router.disconnect();
	}

	@Test
	public void showingAFormKeepsValuesItsSpinnersDoNotOffer() throws Exception {
		stub = router("2.9.27");
		for (String version : new String[] { "2.9.27", "4.17", "5.26", "6.48.6" }) {
			stub.setVersion(version);
			login(stub);
			// Sets values that the form's spinners do not list: speed 10Gbps on ethernet record
			// *1, and a custom queue plus two packet marks on simple queue *1.
			change("/interface/ethernet/set\n=.id=*1\n=speed=10Gbps", "/queue/simple/set\n=.id=*1\n=queue=Default-Small/custom\n=packet-marks=pm-x,pm-down");
			open(AlteracaoItemPagerMain.class, longPress(list(Ethernet.class), 0, 4));
			// The form must keep the router's value rather than replace it with one of its listed
			// options.
			assertEquals(version, "10Gbps", stored("speed"));
			open(AlteracaoItemPagerMain.class, longPress(list(SimpleQueue.class), 0, 4));
			assertEquals(version, "Default-Small/custom", stored("queue"));
			assertEquals(version, "pm-x,pm-down", stored("packet-marks"));
		}
	}

	@Test
	public void frequencyWithoutItsChannelListIsATextField() throws Exception {
		stub = router("6.48.6");
		login(stub);
		// With the wireless info entry removed there is no channel list, so frequency is shown as
		// a number field with its raw value.
		change("/interface/wireless/info/remove\n=.id=*1");
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, longPress(list(Wireless.class), 0, 4));
		assertEquals("2412", ((ValueEditText) widget(form, "frequency")).getText().toString());
	}

	@Test
	public void multiSpinnerWithoutSeparatorStoresItsOptions() throws Exception {
		stub = router("6.48.6");
		// A free-standing layout with no form: owner holds the single item that the layout writes
		// to.
		ConfigItem item = new ConfigItem("service", "ppp"), owner = new ConfigItem();
		owner.setItems(new ArrayList<ConfigItem>(Arrays.asList(item)));
		MultiSpinnerLayout layout = new MultiSpinnerLayout(owner, RuntimeEnvironment.getApplication(), item, new String[] { "ppp", "login" }, true, null);
		((Spinner) layout.getChildAt(1)).setSelection(1);
		// Child 1 is the first spinner and child 0 is the button row; picking position 1 stores
		// login.
		assertEquals("login", item.getValue());
		// add a spinner, then remove it
		ViewGroup buttons = (ViewGroup) layout.getChildAt(0);
		// Button 1 adds a spinner and button 0 removes one; after both, the value is back to the
		// single pick.
		buttons.getChildAt(1).performClick();
		buttons.getChildAt(0).performClick();
		assertEquals("login", item.getValue());
	}

	@Test
	public void comboFieldTakesItsFirstOptionAfterAnotherPick() throws Exception {
		// a spinner reports a pick of its selected position as Android does: not at all
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		stub = router("6.48.6");
		login(stub);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, longPress(list(QueueTree.class), 0, 4));
		// The max limit widget's first child is a row with the text box at index 0 and the option
		// button at index 2.
		ViewGroup limit = (ViewGroup) ((ViewGroup) widget(form, "max limit")).getChildAt(0);
		// Option 3 comes first and then 0: with real selection, picking the already selected
		// position reports nothing, so another pick must come first for the pick of 0 to count.
		for (int option : new int[] { 3, 0 }) {
			// the button opens the option list, and the pick comes from the list
			limit.getChildAt(2).performClick();
			ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(option);
			// Idling the main looper delivers the pick before the next round.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Option 0 is unlimited, and both the text box and the stored value follow it.
		assertEquals("unlimited", ((EditText) limit.getChildAt(0)).getText().toString());
		assertEquals("unlimited", stored("max-limit"));
	}

	@Test
	public void savedChangeReachesTheRouterAndTheListReloads() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Radius radius = list(Radius.class);
		// The intent is kept so that the result can be handed back to the list for the same
		// request.
		Intent opened = longPress(radius, 0, 4);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, opened);
		((EditText) widget(form, "address")).setText("10.0.0.9");
		((EditText) widget(form, "authentication port")).setText("1645");
		save(form);

		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The test delivers RESULT_OK to the list by hand; that result is what makes the list
		// reload.
		shadowOf(radius).receiveResult(opened, Activity.RESULT_OK, null);
		// The reload finishes later, so the address column is polled until the new value shows.
		waitFor(() -> column(radius, "address").contains("10.0.0.9"));
		// List columns use the router's dashed keys, while form labels use spaces.
		assertEquals("1645", column(radius, "authentication-port").get(0));
	}

	@Test
	public void blankFieldsFollowTheirRules() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Radius radius = list(Radius.class);
		Intent opened = longPress(radius, 0, 4);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, opened);
		((EditText) widget(form, "comment")).setText("");
		((EditText) widget(form, "secret")).setText("");
		save(form);

		// comment is unset when blank; a blank secret is left out of the set
		assertTrue(stub.getCommands().contains("/radius/unset"));
		shadowOf(radius).receiveResult(opened, Activity.RESULT_OK, null);
		waitFor(() -> column(radius, "comment").isEmpty());
		// The blank secret was left out of the set, so the seed's value stays.
		assertEquals("segredo", column(radius, "secret").get(0));
	}

	@Test
	public void settingsScreenSavesItsChange() throws Exception {
		stub = router("6.48.6");
		Main main = login(stub);
		// Main menu item 21 opens a settings form for a result.
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, menu(main, 21));
		((EditText) widget(form, "name")).setText("Torre Sul");
		save(form);

		assertTrue(form.isFinishing());
		// Reopened so that the name is read back from what the router now holds.
		form = open(AlteracaoItemPagerMain.class, menu(main, 21));
		assertEquals("Torre Sul", ((EditText) widget(form, "name")).getText().toString());
	}

	@Test
	public void emailServerIsAFreeTextAddressThatASaveKeeps() throws Exception {
		stub = router("6.48.6");
		Main main = login(stub);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, menu(main, 22));
		assertEquals("0.0.0.0", ((EditText) widget(form, "address")).getText().toString());
		((EditText) widget(form, "address")).setText("10.0.0.25");
		save(form);
		form = open(AlteracaoItemPagerMain.class, menu(main, 22));
		assertEquals("10.0.0.25", ((EditText) widget(form, "address")).getText().toString());
	}

	/** Each tab's title, and the label and value texts on a page. */
	private static List<String> titles(AlteracaoItemPagerMain form) {
		PagerAdapter pages = ((ViewPager) form.findViewById(R.id.pager)).getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < pages.getCount(); i++) {
			titles.add(pages.getPageTitle(i).toString());
		}
		return titles;
	}

	private static List<String> texts(AlteracaoItemPagerMain form, int tab, Fragment page) {
		((ViewPager) form.findViewById(R.id.pager)).setCurrentItem(tab);
		// The page's view may not exist until the pager shows its tab, so the test waits for it.
		waitFor(() -> page.getView() != null);
		LinearLayout fields = (LinearLayout) page.getView().findViewById(R.id.conteiner_textos);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < fields.getChildCount(); i++) {
			// EditText widgets are TextViews too and are kept, so label and value texts sit side
			// by side; other widgets are skipped.
			if (fields.getChildAt(i) instanceof TextView) {
				texts.add(((TextView) fields.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void recordWithCountersShowsDetailsAndStatisticsPages() throws Exception {
		stub = router("6.48.6");
		DeviceListActivity ethernet = Lists.open(login(stub), 8);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, longPress(ethernet, 0, 4));
		assertEquals(Arrays.asList("Editar", "Detalhamento", "Estatística", "Tráfego"), titles(form));
		// the display-only mac-address shows on the details page only; the counters on statistics only
		List<String> edit = texts(form, 0, form.editPage), details = texts(form, 1, form.detailsPage), stats = texts(form, 2, form.statsPage);
		assertFalse(edit.contains("mac address"));
		assertTrue(details.containsAll(Arrays.asList("mac address", "02:00:00:11:22:01", "name", "ether1")));
		assertFalse(details.contains("rx byte"));
		// The value view follows its label, so indexOf plus one gives the value.
		assertEquals("734003200", stats.get(stats.indexOf("rx byte") + 1));
		assertEquals("3", stats.get(stats.indexOf("rx error") + 1));

		// A radius record has no counters, so only the first two tabs exist.
		assertEquals(Arrays.asList("Editar", "Detalhamento"), titles(edit(list(Radius.class))));
	}

	@Test
	public void refusedSaveShowsTheRoutersMessage() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Radius radius = list(Radius.class);
		AlteracaoItemPagerMain form = edit(radius);
		// another user removes the record before this save
		change("/radius/remove\n=.id=*1");
		save(form);

		// The router's error text reaches the user as the latest toast, and the form stays open.
		assertEquals("no such item", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void cancellingTheLoadDialogClosesTheForm() throws Exception {
		stub = router("6.48.6");
		login(stub);
		// Only created, not set up, so the load dialog is still showing when the test cancels it.
		AlteracaoItemPagerMain form = Robolectric.buildActivity(AlteracaoItemPagerMain.class, longPress(list(Radius.class), 0, 4)).create().get();
		ShadowDialog.getLatestDialog().cancel();
		// Cancelling the dialog finishes the form; the test polls until it does.
		waitFor(form::isFinishing);
	}
}
