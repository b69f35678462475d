package br.com.evrotro.droidbox.model.base;

import android.content.ContentValues;

/**
 * A record kept in the app database: it gives its columns as ContentValues for insert and update.
 */
public abstract class Entity {

	public abstract ContentValues toContentValues();
}
