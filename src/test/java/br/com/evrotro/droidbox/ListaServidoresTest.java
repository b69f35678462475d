/*
 * Drives the server list screen against a RouterStub started on a free port before each test. The
 * tests cover per-row reachability icons, logging in by tapping a row, a wrong password, refresh,
 * edit and delete. ServerRows.save and longPress, and Lists.tap, login and waitFor, are the
 * helpers. waitFor polls a condition because the row checks and the login finish asynchronously.
 */
package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.mains.Lists;
import br.com.evrotro.droidbox.model.Server;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import router.RouterStub;

@RunWith(RobolectricTestRunner.class)
public class ListaServidoresTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private RouterStub router;

	@Before
	public void startRouter() throws Exception {
		router = new RouterStub("stubs/router/seed.txt").start(0);
	}

	@After
	public void stopRouter() throws Exception {
		router.stop();
	}

	/**
	 * True when the given icon in the row is visible. A row shows img_check or img_error once its
	 * check ends.
	 */
	private static boolean shown(View row, int image) {
		return row.findViewById(image).getVisibility() == View.VISIBLE;
	}

	@Test
	public void eachRowShowsWhetherItsServerAnswers() throws Exception {
		// Binding port 0 and closing it at once yields a local port with nothing listening, so the
		// Fechado server gets refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ServerRows.save("Aberto", "127.0.0.1", router.getPort(), -23.5, -46.6);
		ServerRows.save("Fechado", "127.0.0.1", closed.getLocalPort(), -22.9, -43.2);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ListView list = (ListView) lista.findViewById(R.id.lista_servidores);
		ListAdapter adapter = list.getAdapter();
		// Each row view is built once and then polled, so the check must update these same views.
		View[] rows = { adapter.getView(0, null, list), adapter.getView(1, null, list) };
		for (View row : rows) {
			// Waits until either icon is visible, meaning that row's check has finished.
			Lists.waitFor(() -> shown(row, R.id.img_check) || shown(row, R.id.img_error));
		}
		for (int i = 0; i < rows.length; i++) {
			// Row order is not assumed. Each row's expected icon comes from the name of its
			// adapter item.
			boolean up = "Aberto".equals(((Server) adapter.getItem(i)).getName());
			assertEquals(up, shown(rows[i], R.id.img_check));
			assertEquals(!up, shown(rows[i], R.id.img_error));
		}
	}

	@Test
	public void rowTapLogsInAndMainListsTheRoutersSummary() {
		// The version set here must appear in Main's summary, which shows the list comes from the
		// router's reply.
		router.setVersion("6.45.9");
		Main main = Lists.login(router, "admin", "admin");
		ListView summary = (ListView) main.findViewById(R.id.lista_resumo_servidor);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < summary.getAdapter().getCount(); i++) {
			View row = summary.getAdapter().getView(i, null, summary);
			// Each summary row is read as title=content, for example version=6.45.9.
			shown.add(((TextView) row.findViewById(R.id.titulo)).getText() + "=" + ((TextView) row.findViewById(R.id.conteudo)).getText());
		}
		// The collected rows double as the assertion message, so a failure prints everything read.
		assertTrue(shown.toString(), shown.contains("version=6.45.9") && shown.contains("board name=placa-teste"));
	}

	@Test
	public void wrongPasswordShowsErroLoginAndOpensNoMain() {
		ListaServidores lista = Lists.tap(router, "admin", "errada");
		// The error is a toast, so the test polls the latest toast text until it matches.
		Lists.waitFor(() -> context.getString(R.string.erro_login).equals(ShadowToast.getTextOfLatestToast()));
		// No activity was started, so a failed login stays on the list.
		assertNull(shadowOf(lista).getNextStartedActivity());
	}

	@Test
	public void refreshListsAServerSavedAfterTheListShows() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		// Saved after the list is built. The count stays at 1 until bt_atualiza reloads from the
		// database.
		ServerRows.save("Torre Norte", "127.0.0.2", -22.9, -43.2);
		assertEquals(1, rows.getAdapter().getCount());

		lista.findViewById(R.id.bt_atualiza).performClick();
		assertEquals(2, rows.getAdapter().getCount());
	}

	@Test
	public void editChangesTheListedRow() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ActivityController<ListaServidores> controller = Robolectric.buildActivity(ListaServidores.class).setup();
		ListaServidores lista = controller.get();

		// Long-presses row 0 and picks menu item 2, which opens Login for a result with that
		// server.
		ServerRows.longPress(lista, 0, 2);
		Intent edit = shadowOf(lista).getNextStartedActivityForResult().intent;
		Login login = Robolectric.buildActivity(Login.class, edit).setup().get();
		((EditText) login.findViewById(R.id.nome_servidor)).setText("Torre Leste");
		login.findViewById(R.id.bt_altera).performClick();
		// bt_altera saves the edit and closes Login.
		assertTrue(login.isFinishing());

		// Pausing and resuming the list brings it back to the foreground, where the edited name
		// must show.
		controller.pause().resume();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Torre Leste", ((Server) rows.getAdapter().getItem(0)).getName());
		// The new name is in the database as well, and there is still only one row.
		assertEquals("Torre Leste", DatabaseAccess.listServers(context).get(0).getName());
	}

	@Test
	public void deleteRemovesTheRowAndAnEmptyListOpensLogin() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();

		// Item 1 of the long-press menu deletes the server.
		ServerRows.longPress(lista, 0, 1);

		assertEquals(0, DatabaseAccess.listServers(context).size());
		assertEquals(0, ((ListView) lista.findViewById(R.id.lista_servidores)).getAdapter().getCount());
		// With no servers left, the list opens Login and finishes itself.
		assertEquals(Login.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lista.isFinishing());
	}
}
