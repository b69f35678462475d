/*
 * Cancels the remove task it was handed when the dialog it is attached to is cancelled. A null
 * task makes cancelling a no-op.
 */
package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

import br.com.evrotro.droidbox.tasks.RemoveEditionTask;

class CancelRemoveTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final DeviceListActivity owner;
    private final RemoveEditionTask task;

    CancelRemoveTaskOnCancelListener(DeviceListActivity owner, RemoveEditionTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            // Passing true lets the task's running thread be interrupted, not only skip work that
            // has not yet started.
            task.cancel(true);
        }
    }
}
