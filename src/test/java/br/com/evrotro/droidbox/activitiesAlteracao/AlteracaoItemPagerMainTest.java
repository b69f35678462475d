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
import android.widget.EditText;

import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.activities.radius.Radius;
import br.com.evrotro.droidbox.widgets.BoundEditText;
import br.com.evrotro.droidbox.widgets.CheckBoxListLayout;
import br.com.evrotro.droidbox.widgets.ToggleStateSpinner;
import br.com.evrotro.droidbox.widgets.OptionSpinner;
import br.com.evrotro.droidbox.widgets.ValueEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

/**
 * Editing: a record from its list (long-press "edit", item 4) or a settings screen from Main's menu,
 * saved with set/unset.
 */
@RunWith(RobolectricTestRunner.class)
public class AlteracaoItemPagerMainTest {

	private RouterStub stub;

	@After
	public void stop() throws Exception {
		stub.stop();
	}

	private AlteracaoItemPagerMain edit(Radius radius) {
		return open(AlteracaoItemPagerMain.class, longPress(radius, 0, 4));
	}

	@Test
	public void formOpensOnEachVersionWithAWidgetPerField() throws Exception {
		stub = router("2.9.27");
		for (String version : new String[] { "2.9.27", "4.17", "5.26", "6.48.6" }) {
			stub.setVersion(version);
			login(stub);
			AlteracaoItemPagerMain form = edit(list(Radius.class));
			// a label and a widget for each of C-36's 8 fields
			assertEquals(version, 16, fields(form).getChildCount());
			assertTrue(version, widget(form, "address") instanceof BoundEditText);
			assertTrue(version, widget(form, "authentication port") instanceof ValueEditText);
			assertTrue(version, widget(form, "disabled") instanceof ToggleStateSpinner);
			assertTrue(version, widget(form, "service") instanceof CheckBoxListLayout);
			assertEquals(version, "192.168.88.5", ((EditText) widget(form, "address")).getText().toString());
		}
	}

	@Test
	public void savedChangeReachesTheRouterAndTheListReloads() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Radius radius = list(Radius.class);
		Intent opened = longPress(radius, 0, 4);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, opened);
		((EditText) widget(form, "address")).setText("10.0.0.9");
		((EditText) widget(form, "authentication port")).setText("1645");
		save(form);

		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(radius).receiveResult(opened, Activity.RESULT_OK, null);
		waitFor(() -> column(radius, "address").contains("10.0.0.9"));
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
		assertEquals("segredo", column(radius, "secret").get(0));
	}

	@Test
	public void settingsScreenSavesItsChange() throws Exception {
		stub = router("6.48.6");
		Main main = login(stub);
		AlteracaoItemPagerMain form = open(AlteracaoItemPagerMain.class, menu(main, 21));
		((EditText) widget(form, "name")).setText("Torre Sul");
		save(form);

		assertTrue(form.isFinishing());
		form = open(AlteracaoItemPagerMain.class, menu(main, 21));
		assertEquals("Torre Sul", ((EditText) widget(form, "name")).getText().toString());
	}

	@Test
	public void builderFollowsTheRouterVersion() throws Exception {
		stub = router("2.9.27");
		// C-33 (menu 22): RowBuilder (versions 2, 3) takes its server (address) as free text
		assertTrue(widget(open(AlteracaoItemPagerMain.class, menu(login(stub), 22)), "address") instanceof BoundEditText);
		stub.setVersion("6.48.6");
		assertTrue(widget(open(AlteracaoItemPagerMain.class, menu(login(stub), 22)), "address") instanceof OptionSpinner);
	}

	@Test
	public void refusedSaveShowsTheRoutersMessage() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Radius radius = list(Radius.class);
		AlteracaoItemPagerMain form = edit(radius);
		// another user removes the record before this save
		AlteracaoItemPagerMain.appContext.getConnection().connect();
		AlteracaoItemPagerMain.appContext.getConnection().execute("/radius/remove\n=.id=*1");
		AlteracaoItemPagerMain.appContext.getConnection().disconnect();
		save(form);

		assertEquals("no such item", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
