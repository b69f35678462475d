/*
 * Handles the confirm button of the Login screen for editing a server. It copies every form field
 * into login.server. If a location is defined and the address field is not empty, it writes the
 * server with DatabaseAccess.updateServer, sets RESULT_OK, reloads the app's server list and
 * finishes. Otherwise it shows a toast naming what is missing.
 */
package br.com.evrotro.droidbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import br.com.evrotro.droidbox.database.DatabaseAccess;

class LoginConfirmClickListener implements View.OnClickListener {
    final Login login;

    LoginConfirmClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        try {
            login.server.setName(login.nameField.getText().toString());
            login.server.setAddress(login.addressField.getText().toString());
            // An empty port field falls back to the porta_padrao resource, so "" gives the default
            // port and "8080" gives 8080. Text like "abc" makes Integer.valueOf throw and reaches
            // the catch, and the name and address set just above stay changed on login.server.
            login.server.setPort(Integer.valueOf(login.portField.getText().toString().equalsIgnoreCase("") ? login.getApplicationContext().getResources().getString(R.integer.porta_padrao) : login.portField.getText().toString()));
            login.server.setLogin(login.loginField.getText().toString());
            login.server.setPassword(login.passwordField.getText().toString());
            login.server.setSelected(true);
            login.server.setMonitored(login.monitorCheckBox.isChecked());
            // Without a marker, the server keeps whatever coordinates it already had.
            if(login.placeMarker != null) {
                login.server.setLatitude(login.placeMarker.getLatitude());
                login.server.setLongitude(login.placeMarker.getLongitude());
            }
            // Checks the raw field text, so an address of only spaces is not "" and passes.
            if(login.locationDefined && !"".equalsIgnoreCase(login.addressField.getText().toString())) {
                DatabaseAccess.updateServer(login.getApplicationContext(), login.server);
                login.setResult(Activity.RESULT_OK, new Intent(login.getApplicationContext(), ListaServidores.class));
                login.overridePendingTransition(R.anim.para_esquerda_entra, R.anim.para_esquerda_sai);
                // Reloads the cached list in appContext only after the update, so screens reading
                // it see the new values.
                login.appContext.setServers(DatabaseAccess.listServers(login.getApplicationContext()));
                login.finish();
            } else {
                // A defined location here means the address was empty, which is reported as a
                // general error. Otherwise the missing location is reported.
                if(login.locationDefined) {
                    Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.msg_erro_geral), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(login.getApplicationContext(), login.getResources().getString(R.string.msg_falta_local_torre), Toast.LENGTH_SHORT).show();
                }
            }
        } catch(Exception exc) {
            // Any exception, from a bad port number or the database, ends in one erro_login toast
            // and leaves the screen open.
            Toast.makeText(login.getApplicationContext(), login.getApplicationContext().getResources().getString(R.string.erro_login), Toast.LENGTH_SHORT).show();
        }
    }
}
