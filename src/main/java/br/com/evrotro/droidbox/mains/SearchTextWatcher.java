/*
 * Keeps DeviceListActivity's adapter filtered by the search text as it is typed; only
 * onTextChanged acts.
 */
package br.com.evrotro.droidbox.mains;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the owner's list on every change of the search text.
 */
class SearchTextWatcher implements TextWatcher {
    final DeviceListActivity owner;

    SearchTextWatcher(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so a change skipped before the adapter exists is covered by
        // the next one.
        if (owner.adapter != null) {
            owner.adapter.filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
