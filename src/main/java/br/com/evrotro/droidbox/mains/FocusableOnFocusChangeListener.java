/*
 * When a view gains focus, marks it focusable. Losing focus changes nothing, so once the flag is
 * set it stays set.
 */
package br.com.evrotro.droidbox.mains;

import android.view.View;

class FocusableOnFocusChangeListener implements View.OnFocusChangeListener {
    final DeviceListActivity owner;

    FocusableOnFocusChangeListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) v.setFocusable(true);
    }
}
