/*
 * Cancel handler for the progress dialog opened by MainSyncClickListener. Dismissing the dialog by
 * cancel stops main.task with interruption, and does nothing when no task exists.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class MainSyncCancelListener implements DialogInterface.OnCancelListener {
    final MainSyncClickListener clickListener;

    MainSyncCancelListener(MainSyncClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener.main.task != null)
            clickListener.main.task.cancel(true);
    }
}
