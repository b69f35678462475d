package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

/**
 * Removes the owner's chosen record, its entire item list, whichever button index is passed.
 */
class RemoveItemsClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity owner;

    RemoveItemsClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.removeItems(owner.items);
    }
}
