/*
 * Item click on the server list. It takes the clicked Server from the adapter, stores it in
 * selectedServer, clears its selected flag and passes it to servidores.login.
 */
package br.com.evrotro.droidbox;

import android.view.View;
import android.widget.AdapterView;

import br.com.evrotro.droidbox.model.Server;

class ServidorItemClickListener implements AdapterView.OnItemClickListener {
    final ListaServidores servidores;

    ServidorItemClickListener(ListaServidores servidores) {
        this.servidores = servidores;
    }

    @Override
    public void onItemClick(AdapterView<?> pai, View view, int posicao, long id) {
        servidores.selectedServer = (Server) pai.getItemAtPosition(posicao);
        servidores.selectedServer.setSelected(false);
        servidores.login(servidores.selectedServer);
    }
}
