package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

/**
 * Acts on the whole item list, regardless of which button was pressed.
 */
class ReloadOnClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity owner;

    ReloadOnClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.toggleItems(owner.items, true);
    }
}
