package br.com.evrotro.droidbox.mains;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.ExpandableListView;
import android.widget.ListView;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.CompositeResponseAdapter;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.Server;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import router.RouterStub;

/**
 * Test help for the list screens: a login from the server list as a row tap does it, Main, the
 * list screens opened from Main's menu, and their long-press menu.
 */
public final class Lists {

	private Lists() {
	}

	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timeout");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Saves the stand-in as a server for user/password, taps its row in the list and returns Main. */
	public static Main login(RouterStub router, String user, String password) {
		ListaServidores lista = tap(router, user, password);
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(lista).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(Main.class, next[0]).setup().get();
	}

	/** Saves the stand-in as a server for user/password and taps its row in the list. */
	public static ListaServidores tap(RouterStub router, String user, String password) {
		Server server = new Server();
		server.setName("Torre");
		server.setAddress("127.0.0.1");
		server.setPort(router.getPort());
		server.setLogin(user);
		server.setPassword(password);
		DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), server);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ListView rows = (ListView) lista.findViewById(R.id.lista_servidores);
		int row = 0;
		while (!user.equals(((Server) rows.getAdapter().getItem(row)).getLogin())) {
			row++;
		}
		// started activities are queued app-wide: drop the ones earlier steps left unread
		while (shadowOf(lista).getNextStartedActivity() != null) {
		}
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		return lista;
	}

	/** Picks a menu entry on a screen and opens the screen it starts, waiting for its records. */
	@SuppressWarnings("unchecked")
	public static <T extends DeviceListActivity> T open(Activity from, int menuId) {
		shadowOf(from).clickMenuItem(menuId);
		Intent intent = shadowOf(from).getNextStartedActivity();
		T list = (T) Robolectric.buildActivity(classOf(intent), intent).setup().get();
		waitFor(() -> list.adapter != null);
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends DeviceListActivity> classOf(Intent intent) {
		try {
			return (Class<? extends DeviceListActivity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static CompositeResponseAdapter adapter(Activity list) {
		return (CompositeResponseAdapter) ((ExpandableListView) list.findViewById(R.id.lista_expansivel_geral)).getExpandableListAdapter();
	}

	/** The value of key in each record the list shows. */
	public static List<String> column(Activity list, String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < adapter(list).getGroupCount(); i++) {
			for (ConfigItem field : (List<ConfigItem>) adapter(list).getGroupItems(i)) {
				if (field.getKey().equals(key)) {
					values.add(field.getValue());
				}
			}
		}
		return values;
	}

	/** Long-press on a shown record and a pick in its menu; returns the menu as shown. */
	public static RoboMenu longPress(DeviceListActivity list, int record, int item) {
		final RoboMenu items = new RoboMenu(list);
		ContextMenu menu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
				new Class<?>[] { ContextMenu.class }, (proxy, method, args) -> method.invoke(items, args));
		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.lista_expansivel_geral);
		list.onCreateContextMenu(menu, rows, new ExpandableListView.ExpandableListContextMenuInfo(rows,
				ExpandableListView.getPackedPositionForGroup(record), record));
		if (items.findItem(item) != null) {
			list.onContextItemSelected(items.findItem(item));
		}
		return items;
	}

	/** The positive button of the dialog shown last (its listener runs from the main looper). */
	public static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
