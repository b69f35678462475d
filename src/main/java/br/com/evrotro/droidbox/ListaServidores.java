/*
 * Screen listing saved servers and routing each long-press menu choice to login, deletion, editing
 * or one of two map screens. onCreate loads the servers from the database into the session;
 * onResume clears the per-server session state and rebinds the list. The context menu records the
 * pressed server in selectedServer for onContextItemSelected to act on, and every child screen
 * started for a result uses request code 10201.
 */
package br.com.evrotro.droidbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import br.com.evrotro.droidbox.adapters.ServerAdapter;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.mains.BaseActivity;
import br.com.evrotro.droidbox.model.Server;

import java.util.ArrayList;
import java.util.List;

public class ListaServidores extends BaseActivity {

	private ListView serversList;
	private List servers;
	private ServerAdapter adapter;

	private Button newButton;
	private Button refreshButton;

	/**
	 * Set by onCreateContextMenu before any menu item can be chosen.
	 */
	Server selectedServer;

	public ListaServidores() {
		super(R.layout.lista_servidores);
		menuMode = 7;
	}

	/**
	 * Reloads servers from the database into the session, drops the sparse values and rebinds the
	 * adapter to getApp().getSavedServers().
	 */
	final void reload() {
		session.setServers(DatabaseAccess.listServers(this));
		session.setSparseArray(null);
		servers = getApp().getSavedServers();
		// adapter is created in onResume, so reload must run only after the screen has resumed
		// once.
		adapter.setServers(servers);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.closeScreen();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids are the indices of R.array.array_context_menu as added in onCreateContextMenu,
		// so reordering that array changes which case runs.
		switch (item.getItemId()) {
        case 0:
        	// Declared in case 0 because all cases share one switch block scope; cases 2 to 4
        	// assign and reuse it.
        	Intent intent = null;
        	login(selectedServer);
            break;
        case 1:
        	// On a failed delete nothing is reloaded and the list stays as it was.
        	boolean removed = DatabaseAccess.deleteServer(getApplicationContext(), selectedServer);
        	if (removed) {
        		reload();
        		// without any server left, go straight to the new connection screen
        		if (session.getSavedServers() == null || session.getSavedServers().size() <=0) {
    				startActivity(new Intent(this, Login.class));
    				finish();
    			}
        	}
        	break;
        case 2:
        	intent = new Intent(getApplicationContext(), Login.class);
        	intent.putExtra("IDENTIFICADOR_SERVIDOR", selectedServer);
        	startActivityForResult(intent, 10201);
        	overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
        	break;
        case 3:
        	intent = new Intent(getApplicationContext(), MapaCliente.class);
        	intent.putExtra("IDENTIFICADOR_SERVIDOR", selectedServer);
        	startActivityForResult(intent, 10201);
        	overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
        	break;
        case 4:
        	intent = new Intent(getApplicationContext(), MapaTodasTorres.class);
        	intent.putExtra("IDENTIFICADOR_SERVIDOR", selectedServer);
        	// Copied into an ArrayList so the extra goes through putExtra(String, Serializable);
        	// the list is read fresh from the database rather than taken from the session.
        	ArrayList<Server> lista = new ArrayList<Server>();
        	lista.addAll(DatabaseAccess.listServers(getApplicationContext()));
        	intent.putExtra("IDENTIFICADOR_SERVIDORES", lista);
        	startActivityForResult(intent, 10201);
        	overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
        	break;
        }
		// Reports every id as handled, including ones no case matches.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		// Fills the session list that onCreateContextMenu indexes into; onResume, which runs after
		// this, binds the adapter.
		session.setServers(DatabaseAccess.listServers(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.lista_servidores) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The adapter position is used as an index into session.getSavedServers(). This holds only
			// while that list and the adapter list are in the same order.
			selectedServer = session.getSavedServers().get(info.position);
			selectedServer.setSelected(false);
			String[] menuItems = getResources().getStringArray(R.array.array_context_menu);
			for (int i = 0; i < menuItems.length; i++) {
				// Menu id and order both equal the array index; for example the third entry gets
				// id 2 and opens the edit screen.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is fed from getApp(), while the context menu reads session.getSavedServers().
		servers = getApp().getSavedServers();
		// clear the data cached for the previously opened server
		session.setSession(null);
        session.setSelectedServer(null);
        session.setConnection(null);
        session.setCurrentSearch(null);
        session.setProfile(null);
        session.setLabels(null);
        session.setSearchLabels(null);
        session.setFullLabels(null);
        session.setBlankValues(null);
        session.setLookup(null);
        session.setTracker(null);
        session.setSettings(null);
		// Views and listeners are looked up again on each resume, and a new ServerAdapter replaces
		// the previous one.
		serversList = (ListView) findViewById(R.id.lista_servidores);
		serversList.setLongClickable(true);
		registerForContextMenu(serversList);
		serversList.setOnItemClickListener(new ServidorItemClickListener(this));
		newButton = (Button) findViewById(R.id.bt_nova_conexao);
		newButton.setOnClickListener(new ServidoresNewClickListener(this));
		refreshButton = (Button) findViewById(R.id.bt_atualiza);
		refreshButton.setOnClickListener(new ServidoresRefreshListener(this));
		adapter = new ServerAdapter(this, servers);
		serversList.setAdapter(adapter);
	}

}
