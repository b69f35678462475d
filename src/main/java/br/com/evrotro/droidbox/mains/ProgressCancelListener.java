/*
 * Cancel listener for the login progress dialog. When the dialog is cancelled, it cancels the
 * LoginTask, allowing interruption, skips a null task and prints any exception it catches.
 */
package br.com.evrotro.droidbox.mains;

import android.app.Activity;
import android.content.DialogInterface;

import br.com.evrotro.droidbox.tasks.LoginTask;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;
    
    private final LoginTask loginTask;
    
    ProgressCancelListener(Activity activity, LoginTask loginTask) {
        this.activity = activity;
        this.loginTask = loginTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
			if(loginTask!=null)
				loginTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
