/*
 * Shutdown button of the Main screen: it shows the msg_shutdown confirm dialog with sim and nao
 * buttons, and only ShutdownConfirmListener starts any work.
 */
package br.com.evrotro.droidbox;

import android.view.View;

import br.com.evrotro.droidbox.utils.DialogUtils;

class MainShutdownClickListener implements View.OnClickListener {
    final Main main;

    MainShutdownClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(R.string.atencao, R.string.msg_shutdown, R.string.sim, R.string.nao, main.context, new ShutdownConfirmListener(this), null);
    }
}
