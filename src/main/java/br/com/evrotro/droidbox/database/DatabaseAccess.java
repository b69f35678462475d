/*
 * Static helpers that read and write the app's SQLite tables for menu entries, servers and the
 * monitor log, mapping cursor rows to MenuEntry, Server and LogEntry objects by column position.
 * Every method builds its own UpgradeDatabaseHelper from the name and version resources, opens the
 * database, does one job and closes it in a finally block, so no connection is shared between
 * calls. Opening through the helper is what runs the creation script or the version upgrade when
 * needed. When the database cannot be opened, readers return null or an empty list, writers do
 * nothing, and deleteServer reports false.
 */
package br.com.evrotro.droidbox.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.evrotro.droidbox.R;
import br.com.evrotro.droidbox.model.LogEntry;
import br.com.evrotro.droidbox.model.MenuEntry;
import br.com.evrotro.droidbox.model.Server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseAccess {
	/**
	 * Looks up one menu row by id and returns it, or null when there is no such row, the row
	 * cannot be mapped, or the database cannot be opened.
	 */
	public static MenuEntry getMenuItem(Context context, Integer itemId) {
		MenuEntry result = null;
		
		Resources resources = context.getResources();
		
		// SQLiteOpenHelper compares this version resource with the one stored in the database file
		// when it is opened, and calls onUpgrade when the resource value is higher.
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getReadableDatabase();
		
		if (database != null) {
			String where = "id = " + itemId;
			// Only the first row of this cursor is read, so at most one entry comes back even if
			// the query matched more.
			Cursor cursor = database.query("menu", MenuEntry.columnNames, where, null, null, null, "id");
			
			try {
				cursor.moveToFirst();
				
				// Right after moveToFirst an empty cursor is already after the last row, which is
				// how a missing id is detected.
				if (cursor.isAfterLast() == false) {
					try {
						// Column indexes follow the order of MenuEntry.columnNames. Integer flags
						// greater than 0 become true. If the row cannot be mapped, the result
						// stays null.
						result = new MenuEntry(cursor.getInt(0), cursor
								.getString(1), cursor.getInt(2), cursor.getInt(3), (cursor.getInt(4) > 0), (cursor.getInt(5) > 0), cursor.getString(6));
						
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
			} finally {
				// Closing both in finally releases the connection even when reading the cursor
				// throws.
				cursor.close();
				database.close();
			}
		}
		
		return result;
	}

	/**
	 * A null where clause makes delete remove every row of monitor_log.
	 */
	public static void clearLogs(Context context) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			try {
				database.delete("monitor_log", null, null);
			} finally {
				database.close();
			}
		}
	}

	/**
	 * Appends one log entry, first trimming old entries once the table holds more than 5000 rows.
	 */
	public static void insertLog(Context context, LogEntry logEntry) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			try {
				String sqlCount = "select count(*) from monitor_log";
				
				Cursor cursor = database.rawQuery(sqlCount, null);
				
				cursor.moveToFirst();
				
				if (cursor.isAfterLast() == false) {
					try {
						// Trim the log to roughly the newest 5000 entries
						if (cursor.getInt(0) > 5000) {
							// Example: with 5003 rows and newest id 5003, ids up to 3 are deleted,
							// leaving 5000 rows before the insert adds one more; gaps in the ids
							// make fewer rows remain.
							database.execSQL("delete from monitor_log where id in (select id from monitor_log where id <= (select id from monitor_log order by id desc limit 1) - 5000)");
						}
						
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
				
				cursor.close();
				
				database.insert("monitor_log", "", logEntry.toContentValues());
			} finally {
				database.close();
			}
		}	
	}

	/**
	 * Inserts a new servidores row built from the server's ContentValues.
	 */
	public static void insertServer(Context context, Server server) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			try {
				database.insert("servidores", "", server.toContentValues());
			} finally {
				database.close();
			}
		}	
	}

	/**
	 * Returns every log entry ordered by tempo descending; the list is empty when the table is
	 * empty or the database cannot be opened.
	 */
	public static List<LogEntry> listLogs(Context context) {
		List<LogEntry> result = new ArrayList<LogEntry>();
		
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getReadableDatabase();
		
		if (database != null) {
			Cursor cursor = database.query("monitor_log", LogEntry.columnNames, null, null, null, null, "tempo desc");
			
			try {
				cursor.moveToFirst();
				
				while (cursor.isAfterLast() == false) {
					try {
						// Columns are read by position, so LogEntry.columnNames must list id, a
						// long time value and the text in that order.
						result.add(new LogEntry(cursor.getInt(0), cursor.getLong(1), cursor.getString(2)));
						
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
			} finally {
				cursor.close();
				database.close();
			}
			
		}
		
		return result;
	}

	/**
	 * Overwrites the servidores row whose id equals server.getId(); if no row has that id, nothing
	 * changes and no error is raised.
	 */
	public static void updateServer(Context context, Server server) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			try {
				database.update("servidores", server.toContentValues(), "id=" + server.getId(), null);
			} finally {
				database.close();
			}
		}	
		
	}

	/**
	 * Returns every server ordered by nome, with the ten fields read by position in the order of
	 * Server.columnNames.
	 */
	public static List<Server> listServers(Context context) {
		List<Server> result = new ArrayList<Server>();
		
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			Cursor cursor = database.query("servidores", Server.columnNames, null, null, null, null, "nome");
			
			try {
				cursor.moveToFirst();
				
				while (cursor.isAfterLast() == false) {
					try {
						result.add(new Server(cursor.getInt(0), cursor
								.getString(1), cursor.getString(2), cursor.getInt(3),
								cursor.getString(4), cursor.getString(5), cursor.getInt(6),
								cursor.getDouble(7), cursor.getDouble(8), cursor.getDouble(9)));
		
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
			} finally {
				cursor.close();
				database.close();
			}
		}
		
		return result;
	}

	/**
	 * Deletes the server row with the given id, passed as a bound argument. Returns true whenever
	 * the database opened, whether or not a row matched, and false only when it could not be
	 * opened.
	 */
	public static boolean deleteServer(Context context, Server server) {
		boolean result = true;
		
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getWritableDatabase();
		
		if (database != null) {
			try {
				// server.getId() must not be null, since toString is called on it.
				database.delete("servidores", "id=?", new String[]{server.getId().toString()});
			} finally {
				database.close();
			}
		} else
			result = false;

		return result;
	}

	/**
	 * Builds the menu tree: enabled top-level entries sorted by nome, each carrying its enabled
	 * submenu entries as children.
	 */
	public static List getMenuItems(Context context) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getReadableDatabase();
		
		List result = new ArrayList();
		
		if (database != null) {
			// Top level means menupai is null; habilitado = 1 keeps only enabled rows.
			Cursor cursor = database.query("menu", MenuEntry.columnNames, "menupai is null and habilitado = 1", null, null, null, "nome");
			
			try {
				cursor.moveToFirst();
				
				while (cursor.isAfterLast() == false) {
					try {
						result.add(new MenuEntry(cursor.getInt(0), cursor
								.getString(1), cursor.getInt(2), cursor.getInt(3), (cursor.getInt(4) > 0), (cursor.getInt(5) > 0), cursor.getString(6)));
						
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
			} finally {
				cursor.close();
				database.close();
			}
		} else {
			// Returning here skips loading the submenu entries, which would open the database a
			// second time.
			return result;
		}
		
		// Attach each submenu item to its parent among the top-level items
		List children = getSubMenuItems(context);
		
		// Each child is matched by parent id against the top-level list and added only to the
		// first match, so a child whose parent is missing or disabled is dropped. Children arrive
		// sorted by id, so each parent keeps them in id order; for example, a child with parent id
		// 40 joins the entry with id 40.
		for (Iterator childIterator = children.iterator(); childIterator.hasNext(); ) {
			MenuEntry curChild = (MenuEntry) childIterator.next();
			
			for (Iterator parentIterator = result.iterator(); parentIterator.hasNext(); ) {
				MenuEntry curFather = (MenuEntry) parentIterator.next();
				
				if (curFather.getId().intValue() == curChild.getParentId().intValue()) {
					curFather.getChildren().add(curChild);
					break;
				}
			}				
		}

		return result;
	}

	/**
	 * Returns the enabled entries that have a parent, sorted by id, as a flat list; getMenuItems
	 * attaches them to their parents.
	 */
	public static List getSubMenuItems(Context context) {
		Resources resources = context.getResources();
		
		UpgradeDatabaseHelper upgrader = new UpgradeDatabaseHelper(context,
				resources.getString(R.string.nome_banco_dados),
				null,
				resources.getInteger(R.integer.versao_banco_dados));
		
		SQLiteDatabase database = upgrader.getReadableDatabase();
		
		List result = new ArrayList();
		
		if (database != null) {
			Cursor cursor = database.query("menu", MenuEntry.columnNames, "menupai is not null and habilitado = 1", null, null, null, "id");
			
			try {
				cursor.moveToFirst();
				
				while (cursor.isAfterLast() == false) {
					try {
						result.add(new MenuEntry(cursor.getInt(0), cursor
								.getString(1), cursor.getInt(2), cursor.getInt(3), (cursor.getInt(4) > 0), (cursor.getInt(5) > 0), cursor.getString(6)));
			
						cursor.moveToNext();
					} catch (Exception e) {
						cursor.moveToNext();
					}
				}
			} finally {
				cursor.close();
				database.close();
			}
		}
		
		return result;
	}
}
