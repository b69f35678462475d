/*
 * On click, empties the owner's search field and resets the owner's adapter filter to the empty
 * string.
 */
package br.com.evrotro.droidbox.mains;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final DeviceListActivity owner;

    ClearSearchClickListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchField.setText("");
        // With a null adapter there is no filter to reset, but the field is still cleared.
        if (owner.adapter != null) {
            owner.adapter.filter("");
        }
    }
}
