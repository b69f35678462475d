/*
 * Dialog button handler whose click does nothing, so pressing the button only closes the dialog
 * through standard button behavior.
 */
package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

class DialogIgnoreClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity owner;

    DialogIgnoreClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nada a fazer..
    }
}
