/*
 * Stops the AlteracaoItemPagerMain activity's current loadTask, interrupting it if running, when
 * its dialog is cancelled. Does nothing while loadTask is null.
 */
package br.com.evrotro.droidbox.activitiesAlteracao;

import android.content.DialogInterface;

class AlteracaoCancelListener implements DialogInterface.OnCancelListener {

	final AlteracaoItemPagerMain activity;

	AlteracaoCancelListener(AlteracaoItemPagerMain activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.loadTask!=null) {
			activity.loadTask.cancel(true);
		}
	}

}
