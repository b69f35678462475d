/*
 * New-server button: it opens the Login screen with no extras, then applies the para_esquerda
 * enter and exit animations. overridePendingTransition must follow startActivity to affect that
 * transition.
 */
package br.com.evrotro.droidbox;

import android.content.Intent;
import android.view.View;

class ServidoresNewClickListener implements View.OnClickListener {
    final ListaServidores servidores;

    ServidoresNewClickListener(ListaServidores servidores) {
        this.servidores = servidores;
    }

    @Override
    public void onClick(View v) {
        servidores.startActivity(new Intent(servidores.getApplicationContext(), Login.class));
        servidores.overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
    }
}
