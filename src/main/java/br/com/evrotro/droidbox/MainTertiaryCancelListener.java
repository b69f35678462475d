package br.com.evrotro.droidbox;

import android.content.DialogInterface;

class MainTertiaryCancelListener implements DialogInterface.OnCancelListener {
    final MainTertiaryClickListener clickListener;

    MainTertiaryCancelListener(MainTertiaryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel arriving before main.task is assigned. cancel(true) may
        // interrupt the task.
        if (clickListener.main.task != null)
            clickListener.main.task.cancel(true);
    }
}
