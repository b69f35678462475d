package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

class CancelPendingTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final DeviceListActivity owner;

    CancelPendingTaskOnCancelListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reads owner.pendingTask at cancel time, so whichever task is pending then is cancelled.
        if (owner.pendingTask != null) {
            owner.pendingTask.cancel(true);
        }
    }
}
