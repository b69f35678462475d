/*
 * Cancel handler for the progress dialog opened by MainRedoClickListener. Cancelling the dialog
 * cancels main.task, allowing interruption, but only if a task has been created.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class MainRedoCancelListener implements DialogInterface.OnCancelListener {
    final MainRedoClickListener clickListener;

    MainRedoCancelListener(MainRedoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (clickListener.main.task != null)
            clickListener.main.task.cancel(true);
    }
}
