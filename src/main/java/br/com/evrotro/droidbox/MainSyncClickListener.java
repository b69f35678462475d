/*
 * Sync button of the Main screen. It shows a cancelable 0–100 horizontal progress dialog, then
 * starts an EditionDetailTask with the argument "C-1". The dialog and the task are kept in
 * main.progressDialog and main.task, where MainSyncCancelListener reaches the task to cancel it.
 */
package br.com.evrotro.droidbox;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import br.com.evrotro.droidbox.tasks.EditionDetailTask;

class MainSyncClickListener implements View.OnClickListener {
    final Main main;

    MainSyncClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        main.progressDialog = new ProgressDialog(main.activity);
        main.progressDialog.setMessage(main.getResources().getString(R.string.aguarde));
        main.progressDialog.setCancelable(true);
        main.progressDialog.setOnCancelListener(new MainSyncCancelListener(this));
        main.progressDialog.setProgress(0);
        main.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        main.progressDialog.setMax(100);
        main.progressDialog.setIndeterminate(false);
        main.progressDialog.show();
        main.task = new EditionDetailTask(main.activity, main.progressDialog);
        // Newer API levels need an explicit executor for parallel running, because
        // AsyncTask.execute() is serial there. Gingerbread MR1 and older call execute().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            main.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "C-1");
        } else {
            main.task.execute("C-1");
        }
    }
}
