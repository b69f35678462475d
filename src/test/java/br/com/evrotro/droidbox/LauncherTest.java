/*
 * Checks that the launcher, ListaServidores, lists a server saved before it opens, showing the
 * server's name in the row's nome_servidor view. The first assertion makes sure the test runs
 * under the app's ApplicationContext application.
 */
package br.com.evrotro.droidbox;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherListsSavedServer() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationContext);
		Server server = new Server();
		server.setName("Torre Norte");
		server.setAddress("127.0.0.1");
		server.setPort(8728);
		server.setLogin("admin");
		server.setPassword("");
		server.setLatitude(-23.5);
		server.setLongitude(-46.6);
		// Inserted before the activity is built, so its first load already includes the row. The
		// new server has no id set.
		DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), server);

		ListaServidores screen = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lista_servidores);
		assertEquals(1, list.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh row view.
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nome_servidor);
		assertEquals("Torre Norte", name.getText().toString());
	}
}
