/*
 * Refresh button of the ListaServidores screen; it delegates to reload() and does no checks of its
 * own.
 */
package br.com.evrotro.droidbox;

import android.view.View;

class ServidoresRefreshListener implements View.OnClickListener {
    final ListaServidores servidores;

    ServidoresRefreshListener(ListaServidores servidores) {
        this.servidores = servidores;
    }

    @Override
    public void onClick(View v) {
        // Every click reloads the list through reload().
        servidores.reload();
    }
}
