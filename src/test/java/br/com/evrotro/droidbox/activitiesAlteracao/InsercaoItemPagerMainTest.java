/*
 * Drives the insert form end to end against a RouterStub. Each test signs in, opens the Address
 * list and gets the Intent for InsercaoItemPagerMain from a menu pick or a long-press, then fills
 * the form and saves it. It then hands RESULT_OK back to the list through receiveResult, so the
 * list reloads. waitFor polls until the new address shows up, and the record's interface is
 * checked. The stub field is set inside each test and stopped by stop after it.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import static br.com.evrotro.droidbox.mains.Lists.column;
import static br.com.evrotro.droidbox.mains.Lists.waitFor;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.list;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.login;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.longPress;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.menu;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.open;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.router;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.save;
import static br.com.evrotro.droidbox.activitiesAlteracao.Forms.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.evrotro.droidbox.activities.ip.Address;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import router.RouterStub;

/** Adding a record (menu 25 "Novo") and copying one (long-press "copy", item 6). */
@RunWith(RobolectricTestRunner.class)
public class InsercaoItemPagerMainTest {

	private RouterStub stub;

	@After
	public void stop() throws Exception {
		stub.stop();
	}

	@Test
	public void addedRecordAppearsOnTheRouter() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Address addresses = list(Address.class);
		Intent opened = menu(addresses, 25);
		InsercaoItemPagerMain form = open(InsercaoItemPagerMain.class, opened);
		// the interface list was downloaded first (C-10)
		Spinner interfaces = (Spinner) widget(form, "interface");
		// Position 2 is checked before it is selected, so a changed interface order fails here on
		// the name and not later on a saved record with the wrong interface.
		assertEquals("ether2", interfaces.getItemAtPosition(2));
		interfaces.setSelection(2);
		((EditText) widget(form, "address")).setText("10.9.9.1/24");
		save(form);

		// The form must set RESULT_OK itself; the next line delivers that result to the list by
		// hand, since the test drives both activities.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(addresses).receiveResult(opened, Activity.RESULT_OK, null);
		// Saving and reloading finish off the main thread, so the address column is polled until
		// it holds the new value rather than read once.
		waitFor(() -> column(addresses, "address").contains("10.9.9.1/24"));
		// Reads the interface at the new address's position, which pairs the two fields only while
		// every record has one address and one interface.
		assertEquals("ether2", column(addresses, "interface").get(column(addresses, "address").indexOf("10.9.9.1/24")));
	}

	@Test
	public void copiedRecordAppearsOnTheRouter() throws Exception {
		stub = router("6.48.6");
		login(stub);
		Address addresses = list(Address.class);
		// Captured before the copy so the new record's interface can be compared with it after the
		// list reloads.
		String copied = column(addresses, "interface").get(0);
		Intent opened = longPress(addresses, 0, 6);
		InsercaoItemPagerMain form = open(InsercaoItemPagerMain.class, opened);
		// The copy form opens prefilled with the first record's address; only the address is then
		// changed, so the interface must come from the copied record.
		assertEquals(column(addresses, "address").get(0), ((EditText) widget(form, "address")).getText().toString());
		((EditText) widget(form, "address")).setText("10.9.9.2/24");
		save(form);

		shadowOf(addresses).receiveResult(opened, Activity.RESULT_OK, null);
		waitFor(() -> column(addresses, "address").contains("10.9.9.2/24"));
		assertEquals(copied, column(addresses, "interface").get(column(addresses, "address").indexOf("10.9.9.2/24")));
		// The original first record stays beside its copy, so the list holds at least two
		// addresses.
		assertTrue(column(addresses, "address").size() >= 2);
	}
}
