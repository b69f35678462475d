package br.com.evrotro.droidbox.utils;

import android.content.Context;

/**
 * The live tool commands (torch C-42, frequency monitor C-43), kept by the app context after login.
 * They live in the general command file.
 */
public class TrackerData extends CommandDefaults {

	public TrackerData(Context context) {
		super(context);
	}
}
