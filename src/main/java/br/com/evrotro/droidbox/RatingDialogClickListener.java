/*
 * Dialog button handler that stores the boolean "rated" as true in the default SharedPreferences.
 * It ignores which button was pressed. commit() writes the value synchronously on the calling
 * thread before the handler returns.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class RatingDialogClickListener implements DialogInterface.OnClickListener {
    final Login login;

    RatingDialogClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(login.getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("rated", true);
        editor.commit();
    }
}
