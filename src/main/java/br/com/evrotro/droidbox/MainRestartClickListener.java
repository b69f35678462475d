/*
 * Restart button of the Main screen: it shows the msg_reinicio confirm dialog with sim and nao
 * buttons, and only RestartConfirmListener starts any work.
 */
package br.com.evrotro.droidbox;

import android.view.View;

import br.com.evrotro.droidbox.utils.DialogUtils;

class MainRestartClickListener implements View.OnClickListener {
    final Main main;

    MainRestartClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(R.string.atencao, R.string.msg_reinicio, R.string.sim, R.string.nao, main.context, new RestartConfirmListener(this), null);
    }
}
