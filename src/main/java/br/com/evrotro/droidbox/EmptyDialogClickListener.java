/*
 * Dialog click handler with an empty onClick; it only holds the Login it was created for.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final Login login;

    EmptyDialogClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
