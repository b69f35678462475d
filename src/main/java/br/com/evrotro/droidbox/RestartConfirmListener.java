/*
 * Runs when the restart confirmation is accepted. It builds a cancelable horizontal 0–100 progress
 * dialog, wired to RestartCancelListener, and stores it in main.progressDialog. It then starts an
 * EditionDetailTask with "T-2" and keeps it in main.task.
 */
package br.com.evrotro.droidbox;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import br.com.evrotro.droidbox.tasks.EditionDetailTask;

class RestartConfirmListener implements DialogInterface.OnClickListener {
    final MainRestartClickListener clickListener;

    RestartConfirmListener(MainRestartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.main.progressDialog = new ProgressDialog(clickListener.main.activity);
        clickListener.main.progressDialog.setMessage(clickListener.main.getResources().getString(R.string.aguarde));
        clickListener.main.progressDialog.setCancelable(true);
        clickListener.main.progressDialog.setOnCancelListener(new RestartCancelListener(this));
        clickListener.main.progressDialog.setProgress(0);
        clickListener.main.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        clickListener.main.progressDialog.setMax(100);
        clickListener.main.progressDialog.setIndeterminate(false);
        clickListener.main.progressDialog.show();
        // Built with main.context, while the dialog above uses main.activity.
        clickListener.main.task = new EditionDetailTask(clickListener.main.context, clickListener.main.progressDialog);
        // Plain execute() is used here with no version check, so on newer API levels this task
        // waits on AsyncTask's serial executor, unlike the sync, undo and redo buttons.
        clickListener.main.task.execute("T-2");
    }
}
