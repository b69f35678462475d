/*
 * Base screen for the app's activities. The constructor fixes the layout, and onCreate wires up
 * the shared ApplicationContext, the action bar title and the layout. login starts a background
 * LoginTask behind a cancellable progress dialog, and onLoginResult either saves the server and
 * opens Main or shows an error. onCreateOptionsMenu builds the options menu from menu entries
 * stored in the database, filtered by menuMode and the current search. onOptionsItemSelected
 * records a breadcrumb in the selected server and opens the screen matching the item id.
 * Subclasses set menuMode and configItem before the menu is built.
 */
package br.com.evrotro.droidbox.mains;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.SpannableString;
import android.view.Menu;
import android.view.SubMenu;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.api.client.HttpConnection;
import br.com.evrotro.droidbox.Configuracao;
import br.com.evrotro.droidbox.Informacoes;
import br.com.evrotro.droidbox.ListaLogs;
import br.com.evrotro.droidbox.Main;
import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.activities.hotspot.Active;
import br.com.evrotro.droidbox.activities.hotspot.Hosts;
import br.com.evrotro.droidbox.activities.hotspot.IPBindings;
import br.com.evrotro.droidbox.activities.hotspot.Users;
import br.com.evrotro.droidbox.activities.interfaces.Ethernet;
import br.com.evrotro.droidbox.activities.interfaces.Vlan;
import br.com.evrotro.droidbox.activities.interfaces.Wireless;
import br.com.evrotro.droidbox.activities.ip.Address;
import br.com.evrotro.droidbox.activities.pppoe.Profile;
import br.com.evrotro.droidbox.activities.queue.QueueTree;
import br.com.evrotro.droidbox.activities.queue.SimpleQueue;
import br.com.evrotro.droidbox.activities.radius.Radius;
import br.com.evrotro.droidbox.activities.system.History;
import br.com.evrotro.droidbox.activities.torch.Torch;
import br.com.evrotro.droidbox.activities.wireless.AccessList;
import br.com.evrotro.droidbox.activities.wireless.ConnectList;
import br.com.evrotro.droidbox.activities.wireless.Interfaces;
import br.com.evrotro.droidbox.activities.wireless.RegistrationTable;
import br.com.evrotro.droidbox.activities.wireless.SecurityProfiles;
import br.com.evrotro.droidbox.activitiesAlteracao.AlteracaoItemPagerMain;
import br.com.evrotro.droidbox.activitiesAlteracao.InsercaoItemPagerMain;
import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.MenuEntry;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.tasks.EditionDetailTask;
import br.com.evrotro.droidbox.tasks.LoginTask;
import br.com.evrotro.droidbox.utils.ApplicationContext;

import java.util.List;

/**
 * Subclasses pass their layout resource to the constructor; it is applied only later, in onCreate,
 * so nothing view-related works before that.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Assigned in onCreate from getApplicationContext(), so it is null until then; closeConnection
	 * and onLoginResult dereference it.
	 */
	public ApplicationContext applicationContext;
	/**
	 * Created anew by each login call and dismissed by onLoginResult; it stays null if login was
	 * never called.
	 */
	public ProgressDialog progressDialog;
	private int layoutResId;
	/**
	 * self, context and activity all point to this same instance; they are set in the constructor.
	 */
	public BaseActivity self;
	public BaseActivity context;
	public BaseActivity activity;
	
	protected ConfigItem configItem;
	/**
	 * The same object as applicationContext, assigned right after it in onCreate.
	 */
	protected ApplicationContext session;
	protected String message;
	protected String identifier;
	protected String commandCode;
	protected ConfigItem currentItem;
	protected EditionDetailTask loadTask;
	
	/**
	 * Selects the filter used by onCreateOptionsMenu: 0, 1, 3, 4, 5, 6 and 7 have branches. Any
	 * other value adds no items here, and only the superclass result is returned.
	 */
	protected int menuMode=0;
	
	// Hooks that subclasses may override
	public void onServerChanged(ConfigItem response) {}
	public void onEditionRemoved(ConfigItem response) {}
	public void onResponse(ConfigItem response) {}
	
	/**
	 * Disconnects and then clears the shared connection, so later checks such as the title test in
	 * onCreate see null. It does nothing when no connection is held.
	 */
	protected void closeConnection() {
		if(applicationContext.getConnection()!=null) {
			applicationContext.getConnection().disconnect();
			applicationContext.setConnection(null);
		}
	}
	
	public BaseActivity(int layoutResId) {
		this.layoutResId = layoutResId;
		self = this;
		context = this;
		activity = this;
	}
	
	/**
	 * Callback for LoginTask; a null connection means the login failed. On success, a selected
	 * server with no id (one not yet stored) is inserted into the database, unless a saved server
	 * has the same address ignoring case. Then Main is opened. The progress dialog is dismissed on
	 * both paths.
	 */
	public void onLoginResult(HttpConnection connection, Server server) {
		if(connection != null) {
			
			if(server.isSelected()) {
				boolean exists = false;
				// A null id marks a server not loaded from storage; servers that already have an
				// id are never re-inserted.
				if(server.getId()==null) {
					// The loop does not break: once exists turns true it stays true, so one
					// case-insensitive match anywhere is enough to skip the insert.
					for(Server serverElem : applicationContext.getSavedServers()) {
						if(serverElem.getAddress().equalsIgnoreCase(server.getAddress()))
							exists = true;
					}
					if(!exists)
						DatabaseAccess.insertServer(this, server);
				}
			}

			Intent intent = new Intent(getApplicationContext(), Main.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
		} else {
			Toast.makeText(this, getApplicationContext().getResources().getString(R.string.erro_login), Toast.LENGTH_SHORT).show();
			// A failed login also drops any connection left on the shared context, so other
			// screens do not see a stale one.
			applicationContext.setConnection(null);
		}
		
		// Guards against a callback arriving with no dialog created, or after the dialog was
		// cancelled or already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * From API 11 on, AsyncTask.execute runs tasks one after another on a single background
	 * thread, so the thread pool executor is used to avoid waiting behind other tasks. Older
	 * versions fall back to plain execute. The dialog is shown after the task starts, and
	 * cancelling it cancels the task.
	 */
	public void login(Server server) {
		LoginTask loginTask = new LoginTask(this);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, server);
		} else {
			loginTask.execute(server);
		}
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.aguarde));
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this, loginTask));
		progressDialog.show();
	}
	
	/**
	 * Every normal close plays the slide-right animation; use closeScreen to close without
	 * overriding the transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.para_direita_entra, R.anim.para_direita_sai);
	}

	/**
	 * Calls Activity.finish directly, skipping the overridden finish and its slide-right
	 * animation.
	 */
	public void closeScreen() {
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The cast works only if the application's Application class is ApplicationContext;
		// otherwise a ClassCastException is thrown here.
		applicationContext = (ApplicationContext) this.getApplicationContext();
		session = applicationContext;

		// permitAll lets network and disk work run on the main thread, which the database lookups
		// in the menu callbacks below do.
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);

		// The action bar API exists only from API 11; on older devices the title is left as is.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			ActionBar actionBar = this.getActionBar();

			if (actionBar != null) {
				// The title comes from the connection's label; if the connection, its info or the
				// label is missing, the blank string resource is used instead.
				if (applicationContext.getConnection() == null || applicationContext.getConnection().getInfo() == null || applicationContext.getConnection().getInfo().getLabel() == null) {
					actionBar.setTitle(new SpannableString(getResources().getString(R.string.branco)));
				} else {
					actionBar.setTitle(new SpannableString(applicationContext.getConnection().getInfo().getLabel()));
				}
			}
		}
		
		// The layout is inflated before super.onCreate, which is called last in this method.
		setContentView(layoutResId);
		// If a view already holds focus, the soft keyboard is hidden so a new screen does not open
		// with it up.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		super.onCreate(savedInstanceState);
	}

	public ApplicationContext getApp() {
		return applicationContext;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Entries are read from the database each time the menu is created; name, the current
		// search, is what isAllowed checks each entry against.
		List<MenuEntry> menuFinal = DatabaseAccess.getMenuItems(this);
		String name = applicationContext.getCurrentSearch();
		// Only entry 25 is retitled, with the "adicionar" string; the loop stops at the first
		// match.
		for(MenuEntry item : menuFinal) {
			if(item.getId().intValue() == 25) {
				item.setTitle(getResources().getString(R.string.adicionar));
				break;
			}
		}
		
		// Mode 0 shows every allowed entry except group 3. Entries with children become submenus
		// holding only their allowed children, and the rest become plain items.
		if (menuMode == 0) {
			for (MenuEntry item : menuFinal) {
				if(item.getGroupId().intValue()!= 3 && item.isAllowed(name)) {
					if(item.getChildren().size()>0) {
						// The entry id serves as both item id and order, so items sort by id, and
						// onOptionsItemSelected can look the entry up again by id.
						SubMenu subMenu = menu.addSubMenu(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						for(MenuEntry childItem : (List<MenuEntry>) item.getChildren()) {
							if(childItem.isAllowed(name)) {
								// From API 11, children are added as nested submenus; before that,
								// they are added as plain items of the submenu.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									subMenu.addSubMenu(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								} else {
									subMenu.add(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								}
							}
						}
					} else {
						android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						// Entry 24 gets the info icon in every mode that can show it.
						if (item.getId().intValue() == 24) {
							androidItem.setIcon(R.drawable.ico_info_topo);
						}
	
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							// The entry's own flag decides whether it may sit in the action bar or
							// always goes to the overflow.
							if (item.isShowAsAction()) {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
							} else {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
							}
						}
					}
				}
			}
		} else if (menuMode == 1) {
			// Mode 1 shows only allowed entries of groups 1 and 2, as flat items: children are
			// ignored, and every item may sit in the action bar.
			for(MenuEntry item : menuFinal) {
				if(item.getGroupId().intValue() ==1 || item.getGroupId().intValue() ==2){
					if(item.isAllowed(name)) {
						android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						if(item.getId().intValue() == 24) {
							androidItem.setIcon(R.drawable.ico_info_topo);
						}

						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
						}
					}
				}
			}
		} else if (menuMode == 3) {
			for (MenuEntry item : menuFinal) {
				// Mode 3 shows groups 1 and 2 without checking isAllowed, and group 3 only when
				// allowed. Children are still filtered individually.
				if(item.getGroupId().intValue()==1 || item.getGroupId().intValue() ==2 || (item.getGroupId().intValue() ==3 && item.isAllowed(name))){
					if(item.getChildren().size()>0) {
						SubMenu subMenu = menu.addSubMenu(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						for(MenuEntry childItem : (List<MenuEntry>) item.getChildren()) {
							if(childItem.isAllowed(name)) {
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									subMenu.addSubMenu(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								} else {
									subMenu.add(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								}
							}
						}
					} else {
						android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						if (item.getId().intValue() == 24) {
							androidItem.setIcon(R.drawable.ico_info_topo);
						}
	
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							if (item.isShowAsAction()) {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
							} else {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
							}
						}
					}
				}
			}
		} else if (menuMode == 4) {
			for(MenuEntry item : menuFinal) {
				// Mode 4 shows every allowed entry except group 1, with the same submenu handling
				// as mode 0.
				if(item.getGroupId().intValue()!= 1 && item.isAllowed(name)) {
					if(item.getChildren().size()>0) {
						SubMenu subMenu = menu.addSubMenu(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						for(MenuEntry childItem : (List<MenuEntry>) item.getChildren()) {
							if(childItem.isAllowed(name)) {
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									subMenu.addSubMenu(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								} else {
									subMenu.add(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								}
							}
						}
					} else {
						android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						if(item.getId().intValue() == 24) {
							androidItem.setIcon(R.drawable.ico_info_topo);
						}
	
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							if (item.isShowAsAction()) {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
							} else {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
							}
						}
					}
				}
			}
		} else if (menuMode == 5) {
			for (MenuEntry item : menuFinal) {
				// Mode 5 excludes both groups 1 and 3; the rest matches mode 0.
				if(item.getGroupId().intValue()!=1 && item.getGroupId().intValue()!= 3 && item.isAllowed(name)) {
					if(item.getChildren().size()>0) {
						SubMenu subMenu = menu.addSubMenu(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						for(MenuEntry childItem : (List<MenuEntry>) item.getChildren()) {
							if(childItem.isAllowed(name)) {
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
									subMenu.addSubMenu(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								} else {
									subMenu.add(childItem.getGroupId().intValue(), childItem.getId().intValue(), childItem.getId().intValue(), childItem.getTitle());
								}
							}
						}
					} else {
						android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
						if (item.getId().intValue() == 24) {
							androidItem.setIcon(R.drawable.ico_info_topo);
						}
	
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							if (item.isShowAsAction()) {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
							} else {
								androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
							}
						}
					}
				}
			}
		} else if (menuMode == 6) {
			for (MenuEntry item : menuFinal) {
				// Mode 6 shows only allowed group-4 entries, flat, with the settings icon on entry
				// 40.
				if(item.getGroupId().intValue()==4 && item.isAllowed(name)) {

					android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
					if(item.getId().intValue() ==40) {
						androidItem.setIcon(R.drawable.ico_setting);
					}

					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				}
			}
		} else if (menuMode == 7) {
			for (MenuEntry item : menuFinal) {
				// Mode 7 shows group 4 without checking isAllowed, plus allowed group-5 entries.
				// Entries 40 and 41 get the settings and history icons.
				if(item.getGroupId().intValue()==4 || (item.getGroupId().intValue()==5 && item.isAllowed(name))) {
					android.view.MenuItem androidItem = menu.add(item.getGroupId().intValue(), item.getId().intValue(), item.getId().intValue(), item.getTitle());
					if(item.getId().intValue() ==40) {
						androidItem.setIcon(R.drawable.ico_setting);
					}
					if(item.getId().intValue() ==41) {
						androidItem.setIcon(R.drawable.ico_history);
					}
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						androidItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
				}
			}
		}

		// The superclass result decides whether the menu is displayed.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Before navigating, the selected-server text is updated as a breadcrumb. A top-level
		// entry (parent 0) replaces it with its title, and a child appends " > " and its title.
		// For example, top-level "A" then child "B" gives "A > B".
		int id = item.getItemId();
		MenuEntry menuItem = DatabaseAccess.getMenuItem(this, id);
		if(menuItem.getId().intValue() == id) {
		    if(menuItem.getParentId().intValue() == 0) {
		    	applicationContext.setSelectedServer(menuItem.getTitle());
		    } else {
		    	applicationContext.setSelectedServer(applicationContext.getSelectedServer() + " > " + menuItem.getTitle());
		    }
		}
		// Each handled id opens one screen; unhandled ids such as 17 or 28 only reach the
		// superclass call.
		switch (id) {
		case 8:	//Ethernet 
			Intent intent = new Intent(this, Ethernet.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 9:	//Wireless 
			intent = new Intent(this, Wireless.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 10: //VLAN 
			intent = new Intent(this, Vlan.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 11: //Interface 
			intent = new Intent(this, Interfaces.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 12: //Access List 
			intent = new Intent(this, AccessList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 13: //Registration Table 
			intent = new Intent(this, RegistrationTable.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 14: //Security Profiles 
			intent = new Intent(this, SecurityProfiles.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 15: //Connect List
			intent = new Intent(this, ConnectList.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 16: //PPPoE Interfaces 
			intent = new Intent(this, br.com.evrotro.droidbox.activities.pppoe.Interfaces.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 18: //Profile
			intent = new Intent(this, Profile.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 19: //Simple Queue 
			intent = new Intent(this, SimpleQueue.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 20: //Queue Tree 
			intent = new Intent(this, QueueTree.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		// Ids 21, 22, 33, 35, 37 and 38 open the same edit screen, each with a new ConfigItem
		// whose code alone tells it which form to load. Request code 10201 routes the result back
		// to this activity's onActivityResult.
		case 21:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem identityItem = new ConfigItem();
			identityItem.setCode("C-34");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", identityItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 22:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem emailItem = new ConfigItem();
			emailItem.setCode("C-33");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", emailItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		// Returns to Main and closes this screen. finish already applies the slide-right
		// animation, and the same pair is set again afterwards.
		case 23: //Principal 
			intent = new Intent(this, Main.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.para_direita_entra, R.anim.para_direita_sai);
			break;
		// Information slides in from the top instead of from the side like the other screens.
		case 24: //Informação 
			intent = new Intent(this, Informacoes.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_baixo_entra, R.anim.para_baixo_sai);
			break;
		// Opens the insert screen for the subclass's configItem, which is null unless a subclass
		// set it. The copy flag is false, so a new item is created rather than a copy.
		case 25: //Novo 
			intent = new Intent(this, InsercaoItemPagerMain.class);
			intent.putExtra("IDENTIFICADOR_RESPOSTA_INSERCAO", configItem);
			intent.putExtra("IDENTIFICADOR_COPIA", false);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 26: //Address 
			intent = new Intent(this, Address.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 27: //History 
			intent = new Intent(this, History.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 29: //users 
			intent = new Intent(this, Users.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 30: //active 
			intent = new Intent(this, Active.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 31: //hosts 
			intent = new Intent(this, Hosts.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 32: //IP Bindings
			intent = new Intent(this, IPBindings.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 33:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem trafficFlowItem = new ConfigItem();
			trafficFlowItem.setCode("C-35");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", trafficFlowItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 34: //Radius 
			intent = new Intent(this, Radius.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 35:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem snmpItem = new ConfigItem();
			snmpItem.setCode("C-37");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", snmpItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 36: //System Users 
			intent = new Intent(this, br.com.evrotro.droidbox.activities.system.Users.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 37:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem dnsItem = new ConfigItem();
			dnsItem.setCode("C-39");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", dnsItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 38:
			intent = new Intent(this, AlteracaoItemPagerMain.class);
			ConfigItem ntpItem = new ConfigItem();
			ntpItem.setCode("C-40");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_EDICAO", ntpItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		// Torch receives its item under the insertion key, not the edition key used by the edit
		// screens.
		case 39:
			intent = new Intent(this, Torch.class);
			ConfigItem torchItem = new ConfigItem();
			torchItem.setCode("C-42");
			intent.putExtra("IDENTIFICADOR_RESPOSTA_INSERCAO", torchItem);
			startActivityForResult(intent, 10201);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 40: //Configuracao 
			intent = new Intent(this, Configuracao.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		case 41: //Logs 
			intent = new Intent(this, ListaLogs.class);
			startActivity(intent);
			overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
			break;
		}
		// Every id, handled or not, also reaches the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
