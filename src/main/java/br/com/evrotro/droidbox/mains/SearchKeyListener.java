/*
 * Handles the Enter key in DeviceListActivity's search field. It reads the owner's adapter and
 * search field directly, so it shares that state with the activity.
 */
package br.com.evrotro.droidbox.mains;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Enter in the search field filters the list and hides the keyboard.
 */
class SearchKeyListener implements View.OnKeyListener {
    final DeviceListActivity owner;

    SearchKeyListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still handles them normally.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter is consumed on both press and release, but filtering and hiding the keyboard
        // happen once, on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // With no adapter yet, the keyboard is still hidden.
            if (owner.adapter != null) {
                owner.adapter.filter(owner.searchField.getText().toString());
            }
            InputMethodManager inputManager = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
