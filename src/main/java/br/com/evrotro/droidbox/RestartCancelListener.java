/*
 * Cancel handler for the restart progress dialog. It cancels main.task without a null check,
 * because RestartConfirmListener assigns the task in the same click that shows the dialog.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class RestartCancelListener implements DialogInterface.OnCancelListener {
    final RestartConfirmListener confirmListener;

    RestartCancelListener(RestartConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        confirmListener.clickListener.main.task.cancel(true);
    }
}
