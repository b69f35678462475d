/*
 * Shows a two-button alert whose title, message and button labels are string resource ids, and
 * runs the listener of whichever button is pressed.
 */
package br.com.evrotro.droidbox.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialogs built from string resources.
 */
public class DialogUtils {

	public static void showConfirmDialog(int title, int message, int yes, int no, Context context,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		// The dialog is shown at once and not returned, so a caller cannot keep it to dismiss
		// later.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(yes, yesListener)
				.setNegativeButton(no, noListener)
				.show();
	}
}
