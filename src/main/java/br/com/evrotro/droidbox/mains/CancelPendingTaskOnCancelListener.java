package br.com.evrotro.droidbox.mains;

import android.content.DialogInterface;

class CancelPendingTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final DeviceListActivity owner;

    CancelPendingTaskOnCancelListener(DeviceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reads owner.loadTask at cancel time, so whichever task is pending then is cancelled.
        if (owner.loadTask != null) {
            owner.loadTask.cancel(true);
        }
    }
}
