/*
 * Base SQLiteOpenHelper that creates a new database by running a SQL script stored as a raw
 * resource, leaving upgrades and error handling to subclasses.
 */
package br.com.evrotro.droidbox.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.evrotro.droidbox.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ScriptDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Kept so onCreate can reach the app resources.
	 */
	private Context context = null;
	
	public ScriptDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, databaseName, factory, version);
		
		this.context = context;
	}
	
	abstract void handleError(Throwable e);

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Runs the creation script from the raw resource, one statement per line
			InputStream bdInputStream = this.context.getResources().openRawResource(R.raw.bd);
			
			InputStreamReader bdBufferStream = new InputStreamReader(bdInputStream);
			BufferedReader bdReader = new BufferedReader(bdBufferStream);
			
			String line;
			// Each non-blank line must hold one complete statement, because execSQL runs a single
			// statement and lines are never joined.
			while((line = bdReader.readLine()) != null) {
				if (line.trim().equals(""))
					continue;
				
				db.execSQL(line);
			}
			
			bdReader.close();
		} catch (IOException e) {
			handleError(e);
		}

	}
}
