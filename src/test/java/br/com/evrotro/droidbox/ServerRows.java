/*
 * Saves servers straight into the app database and replays the server list's long-press menu, for
 * tests that need a server row before the list opens. save builds a Server with admin/admin
 * credentials and stores it through DatabaseAccess. longPress takes a row view from the adapter,
 * lets ListaServidores fill a RoboMenu through onCreateContextMenu, then passes the chosen item to
 * onContextItemSelected.
 */
package br.com.evrotro.droidbox;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Test help for the server list: saved servers, and the long-press menu as the framework drives
 * it (onCreateContextMenu on the row, then onContextItemSelected).
 */
final class ServerRows {

	private ServerRows() {
	}

	static Server save(String name, String address, double latitude, double longitude) {
		// Uses the default port 8728 when the test needs no router that can be reached.
		return save(name, address, 8728, latitude, longitude);
	}

	static Server save(String name, String address, int port, double latitude, double longitude) {
		Server server = new Server();
		server.setName(name);
		server.setAddress(address);
		server.setPort(port);
		server.setLogin("admin");
		server.setPassword("admin");
		server.setLatitude(latitude);
		server.setLongitude(longitude);
		DatabaseAccess.insertServer(RuntimeEnvironment.getApplication(), server);
		return server;
	}

	static void longPress(ListaServidores lista, int position, int item) {
		final RoboMenu items = new RoboMenu(lista);
		// RoboMenu is not a ContextMenu, so a dynamic proxy forwards each call to it; only Menu
		// methods that RoboMenu implements can succeed through invoke.
		ContextMenu menu = (ContextMenu) Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
				new Class<?>[] { ContextMenu.class }, (proxy, method, args) -> method.invoke(items, args));
		ListView list = (ListView) lista.findViewById(R.id.lista_servidores);
		// A fresh row view from the adapter stands for the pressed row; the position also serves
		// as the id in the menu info.
		View row = list.getAdapter().getView(position, null, list);
		lista.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(row, position, position));
		// item is an index into the menu as filled, not a menu item id.
		lista.onContextItemSelected(items.getItem(item));
	}
}
