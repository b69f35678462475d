package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListaServidoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void editChangesTheListedRow() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ActivityController<ListaServidores> controller = Robolectric.buildActivity(ListaServidores.class).setup();
		ListaServidores lista = controller.get();

		ServerRows.longPress(lista, 0, 2);
		Intent edit = shadowOf(lista).getNextStartedActivityForResult().intent;
		Login login = Robolectric.buildActivity(Login.class, edit).setup().get();
		((EditText) login.findViewById(R.id.nome_servidor)).setText("Torre Leste");
		login.findViewById(R.id.bt_altera).performClick();
		assertTrue(login.isFinishing());

		controller.pause().resume();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Torre Leste", ((Server) rows.getAdapter().getItem(0)).getName());
		assertEquals("Torre Leste", DatabaseAccess.listServers(context).get(0).getName());
	}

	@Test
	public void deleteRemovesTheRowAndAnEmptyListOpensLogin() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();

		ServerRows.longPress(lista, 0, 1);

		assertEquals(0, DatabaseAccess.listServers(context).size());
		assertEquals(0, ((ListView) lista.findViewById(R.id.lista_servidores)).getAdapter().getCount());
		assertEquals(Login.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lista.isFinishing());
	}
}
