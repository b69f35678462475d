/*
 * Handles the save button of the Login screen. A server without an id is filled from the form and
 * compared by address with the app's saved servers. It is inserted only when no saved server has
 * that address, a location is defined and the address is not empty; the ListaServidores screen is
 * then started and this screen closed. A server that already has an id skips all of this and goes
 * straight to login.login with its selected flag cleared.
 */
package br.com.evrotro.droidbox;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

class LoginSaveClickListener implements View.OnClickListener {
    final Login login;

    LoginSaveClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(final View v) {
        try {
            // a server without an id has not been stored yet
            if (login.server.getId() == null) {
                login.server.setName(login.nameField.getText().toString());
                login.server.setAddress(login.addressField.getText().toString());
                // Same port rule as the confirm button: an empty field gives porta_padrao, and
                // non-numeric text throws and reaches the catch.
                login.server.setPort(Integer.valueOf(login.portField.getText().toString().equalsIgnoreCase("") ? login.getApplicationContext().getResources().getString(R.integer.porta_padrao) : login.portField.getText().toString()));
                login.server.setLogin(login.loginField.getText().toString());
                login.server.setPassword(login.passwordField.getText().toString());
                login.server.setSelected(true);
                login.server.setMonitored(login.monitorCheckBox.isChecked());
                if (login.placeMarker != null) {
                    login.server.setLatitude(login.placeMarker.getLatitude());
                    login.server.setLongitude(login.placeMarker.getLongitude());
                }
                boolean existe = false;
                // Compares addresses ignoring case, so "Host.local" matches "host.local". The loop
                // keeps running after a match, and a saved server with a null address throws and
                // ends in the erro_login toast.
                for(Server servidor : login.appContext.getSavedServers()) {
                    if(servidor.getAddress().equalsIgnoreCase(login.server.getAddress())) {
                        existe = true;
                    }
                }
                // All three conditions must hold. The toasts below report one failure in this
                // order: missing location, duplicate address, then empty address as a general
                // error.
                if (!existe && login.locationDefined && !"".equalsIgnoreCase(login.addressField.getText().toString())) {
                    DatabaseAccess.insertServer(login.getApplicationContext(), login.server);
                    login.startActivity(new Intent(login.getApplicationContext(), ListaServidores.class));
                    login.overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
                    login.closeScreen();
                } else {
                    if(!login.locationDefined) {
                        Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.msg_falta_local_torre), Toast.LENGTH_SHORT).show();
                    } else if(existe) {
                        Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.msg_servidor_existe), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.msg_erro_geral), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Form edits are not copied to a stored server, so it logs in with the values it
                // already has.
                login.server.setSelected(false);
                login.login(login.server);
            }
        } catch (Exception exc) {
            // Parsing, scanning and insert failures all end in this one toast.
            Toast.makeText(login.getApplicationContext(), login.getApplicationContext().getResources().getString(R.string.erro_login), Toast.LENGTH_SHORT).show();
        }
    }
}
