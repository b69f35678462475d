/*
 * Cancels the activity's loadTask, allowing interruption, when the dialog it listens to is
 * cancelled. A null loadTask is left alone.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import android.content.DialogInterface;

class AlteracaoCancelDialogListener implements DialogInterface.OnCancelListener {

	final AlteracaoItemPagerMain activity;

	AlteracaoCancelDialogListener(AlteracaoItemPagerMain activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.loadTask!=null) {
			activity.loadTask.cancel(true);
		}
	}

}
