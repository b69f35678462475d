package br.com.evrotro.droidbox.utils;

import android.content.Context;

/**
 * The general command file as LoginTask stores it in the app context after login.
 */
public class TrackerData extends CommandDefaults {

	public TrackerData(Context context) {
		super(context);
	}
}
