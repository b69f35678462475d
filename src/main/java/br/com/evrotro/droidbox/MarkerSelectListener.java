package br.com.evrotro.droidbox;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import java.util.List;

/**
 * Marker handler for MapaCliente that loads every server on each call.
 */
class MarkerSelectListener implements com.google.android.gms.maps.m {

	final MapaCliente activity;

	MarkerSelectListener(MapaCliente mapaCliente) {
		this.activity = mapaCliente;
	}

	@Override
	public void a(com.google.android.gms.maps.model.Marker arg0) {
		List<Server> servers = DatabaseAccess.listServers(activity.getApplicationContext());
		for (Server s : servers) {
			// Coordinates must match exactly; each match calls login, so two servers at one spot
			// log in twice.
			if(s.getPlaceMarker().getLatitude() == arg0.b().b && s.getPlaceMarker().getLongitude() == arg0.b().c){
				activity.login(s);
			}
		}
	}
}
