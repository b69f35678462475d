/*
 * Concrete helper used by DatabaseAccess for every open, adding migrations from older schema
 * versions and ignoring script read errors during creation. onUpgrade picks a branch by the stored
 * version alone and never looks at newVersion. Each branch runs its own full list of statements
 * instead of falling through to the next one.
 */
package br.com.evrotro.droidbox.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class UpgradeDatabaseHelper extends ScriptDatabaseHelper {
	public UpgradeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Leaves an IOException from reading the creation script unreported, so onCreate just returns.
	 */
	@Override
	void handleError(Throwable e) {}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// From version 1 the whole chain runs: renaming menu id 24, the monitora column, the Conf.
		// and Log menu rows, the monitor_log table and the latitude, longitude and altura columns.
		if (oldVersion == 1) {
			db.execSQL("update menu set nome = 'Info' where id = 24;");
			db.execSQL("ALTER TABLE \"servidores\" ADD COLUMN \"monitora\" INTEGER NOT NULL DEFAULT 0");
			db.execSQL("insert into menu (id, nome, menupai, grupo, mostrarcomobotao) values (40, 'Conf.', null, 4, 0);");
			db.execSQL("CREATE TABLE \"monitor_log\" (\"id\" INTEGER PRIMARY KEY  NOT NULL ,\"tempo\" INTEGER,\"texto\" varchar(60) DEFAULT (null));");
			db.execSQL("insert into menu (id, nome, menupai, grupo, mostrarcomobotao) values (41, 'Log', null, 5, 0);");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"latitude\" DOUBLE NOT NULL  DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"longitude\" DOUBLE NOT NULL  DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"altura\" DOUBLE NOT NULL  DEFAULT 0");
		}
		
		// Version 2 runs the same steps as version 1 except the rename of menu id 24.
		if (oldVersion == 2) {
			db.execSQL("ALTER TABLE \"servidores\" ADD COLUMN \"monitora\" INTEGER NOT NULL DEFAULT 0");
			db.execSQL("insert into menu (id, nome, menupai, grupo, mostrarcomobotao) values (40, 'Conf.', null, 4, 0);");
			db.execSQL("CREATE TABLE \"monitor_log\" (\"id\" INTEGER PRIMARY KEY  NOT NULL ,\"tempo\" INTEGER,\"texto\" varchar(60) DEFAULT (null));");
			db.execSQL("insert into menu (id, nome, menupai, grupo, mostrarcomobotao) values (41, 'Log', null, 5, 0);");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"latitude\" DOUBLE NOT NULL  DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"longitude\" DOUBLE NOT NULL  DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"altura\" DOUBLE NOT NULL  DEFAULT 0");
		}
		
		// Version 3 needs only the three coordinate columns; any other stored version matches no
		// branch and nothing runs.
		if (oldVersion == 3) {
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"latitude\" DOUBLE NOT NULL DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"longitude\" DOUBLE NOT NULL DEFAULT 0");
			db.execSQL("ALTER TABLE \"main\".\"servidores\" ADD COLUMN \"altura\" DOUBLE NOT NULL  DEFAULT 0");
		}
		
	}

}
