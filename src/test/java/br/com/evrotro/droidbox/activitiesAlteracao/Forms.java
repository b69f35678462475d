package br.com.evrotro.droidbox.activitiesAlteracao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import br.com.evrotro.droidbox.ListaServidores;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.adapters.CompositeResponseAdapter;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.mains.MainActivity;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import router.RouterStub;

/**
 * Test help for the forms: the router stand-in, a login as the server list does it, a list screen
 * and its long-press menu, and the form screens opened from the intents the app starts.
 */
final class Forms {

	private Forms() {
	}

	static RouterStub router(String version) throws Exception {
		RouterStub stub = new RouterStub("stubs/router/seed.txt").start(0);
		stub.setVersion(version);
		return stub;
	}

	/** Logs in from the server list, as a row tap does, and waits for the router data. */
	static void login(RouterStub stub) {
		Server server = new Server();
		server.setName("Torre");
		server.setAddress("127.0.0.1");
		server.setPort(stub.getPort());
		server.setLogin("admin");
		server.setPassword("admin");
		DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), server);
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		while (shadowOf(lista).getNextStartedActivity() != null) {
			// earlier screens' intents
		}
		lista.login(server);
		waitFor(() -> shadowOf(lista).peekNextStartedActivity() != null);
		assertNotNull(((ApplicationContext) RuntimeEnvironment.getApplication()).getConnection());
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timeout");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static <T extends BaseActivity> T list(Class<T> screen) {
		T list = Robolectric.buildActivity(screen).setup().get();
		waitFor(() -> adapter(list) != null);
		return list;
	}

	static CompositeResponseAdapter adapter(Activity list) {
		return (CompositeResponseAdapter) ((ExpandableListView) list.findViewById(R.id.lista_expansivel_geral)).getExpandableListAdapter();
	}

	/** The value of key in each record the list shows. */
	static List<String> column(Activity list, String key) {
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

	/** Long-press on a record and a pick in its menu; returns the intent of the screen it opens. */
	static Intent longPress(BaseActivity list, int record, int item) {
		final RoboMenu items = new RoboMenu(list);
		ContextMenu menu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
				new Class<?>[] { ContextMenu.class }, (proxy, method, args) -> method.invoke(items, args));
		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.lista_expansivel_geral);
		list.onCreateContextMenu(menu, rows, new ExpandableListView.ExpandableListContextMenuInfo(rows,
				ExpandableListView.getPackedPositionForGroup(record), record));
		list.onContextItemSelected(items.findItem(item));
		return shadowOf(list).getNextStartedActivityForResult().intent;
	}

	/** Opens a form screen from the app's intent and waits for its pager. */
	static <T extends MainActivity> T open(Class<T> screen, Intent intent) {
		T form = Robolectric.buildActivity(screen, intent).setup().get();
		waitFor(() -> form.isReady && form.findViewById(R.id.conteiner_textos) != null);
		return form;
	}

	/** The first page's fields container. */
	static LinearLayout fields(MainActivity form) {
		return (LinearLayout) form.findViewById(R.id.conteiner_textos);
	}

	/** The widget after the label that reads text. */
	static View widget(MainActivity form, String label) {
		LinearLayout fields = fields(form);
		for (int i = 0; i < fields.getChildCount() - 1; i++) {
			if (fields.getChildAt(i) instanceof android.widget.TextView
					&& ((android.widget.TextView) fields.getChildAt(i)).getText().toString().startsWith(label)) {
				return fields.getChildAt(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	/** Options item 0 (save), then waits for the reply. */
	static void save(MainActivity form) {
		int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
		form.onOptionsItemSelected(new RoboMenuItem(0));
		waitFor(() -> form.isFinishing() || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
	}
}
