/*
 * Cancel handler for the shutdown progress dialog. It cancels main.task directly, since
 * ShutdownConfirmListener sets the task in the same click that shows this dialog.
 */
package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class ShutdownCancelListener implements DialogInterface.OnCancelListener {
    final ShutdownConfirmListener confirmListener;

    ShutdownCancelListener(ShutdownConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        confirmListener.clickListener.main.task.cancel(true);
    }
}
