package br.com.evrotro.droidbox.utils;

import android.content.Context;

/**
 * Command code to router path ("C-14" -> "/queue/simple/print"). The paths are the same for every
 * router version, so the profile is the general command file.
 */
public class ProfileData extends CommandDefaults {

	public ProfileData(Context context) {
		super(context);
	}

	/**
	 * Returns null for an unknown code.
	 */
	public String get(String code){
		return getCommand(code);
	}
}
