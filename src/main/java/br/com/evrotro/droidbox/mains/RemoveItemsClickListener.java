package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

/**
 * Saves the owner's entire item list, whichever button index is passed.
 */
class RefreshOnClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity owner;

    RefreshOnClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.saveItems(owner.items);
    }
}
