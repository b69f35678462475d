package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

/**
 * Disables the owner's chosen record, its whole item list, regardless of which button was pressed.
 */
class DisableItemsClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity owner;

    DisableItemsClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.toggleItems(owner.items, true);
    }
}
