/*
 * Checks the log screen. Entries with timestamps 1000 and 2000 are listed with the later one
 * first, and the clear button empties the stored log and closes the screen.
 */
package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.LogEntry;

@RunWith(RobolectricTestRunner.class)
public class ListaLogsTest {

	@Test
	public void showsNewestFirstAndClears() {
		DatabaseAccess.insertLog(RuntimeEnvironment.getApplication(), new LogEntry(1000L, "Monitor ON"));
		DatabaseAccess.insertLog(RuntimeEnvironment.getApplication(), new LogEntry(2000L, "Monitor OFF"));
		ListaLogs screen = Robolectric.buildActivity(ListaLogs.class).setup().get();

		ListView list = (ListView) screen.findViewById(R.id.lista_logs);
		assertEquals(2, list.getAdapter().getCount());
		// The entry with the larger timestamp, 2000, is at position 0.
		assertEquals("Monitor OFF", ((LogEntry) list.getAdapter().getItem(0)).getMessage());
		assertEquals("Monitor ON", ((LogEntry) list.getAdapter().getItem(1)).getMessage());

		screen.findViewById(R.id.bt_apagar_log).performClick();
		// Checks the database, not just the adapter.
		assertTrue(DatabaseAccess.listLogs(screen).isEmpty());
		assertTrue(screen.isFinishing());
	}
}
