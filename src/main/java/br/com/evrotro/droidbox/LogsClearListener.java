/*
 * Clear button of the ListaLogs screen: it deletes the logs through DatabaseAccess.clearLogs and
 * then finishes the screen, so the old list is not left on display.
 */
package br.com.evrotro.droidbox;

import android.view.View;

import br.com.evrotro.droidbox.database.DatabaseAccess;

class LogsClearListener implements View.OnClickListener {
    final ListaLogs logs;

    LogsClearListener(ListaLogs logs) {
        this.logs = logs;
    }

    @Override
    public void onClick(View v) {
        DatabaseAccess.clearLogs(logs.getApplicationContext());
        logs.finish();
    }
}
