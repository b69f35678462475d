package br.com.evrotro.droidbox;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import java.util.List;

/**
 * Marker handler for MapaTodasTorres that loads all servers on every call.
 */
class TowerMarkerSelectListener implements com.google.android.gms.maps.m {
	final MapaTodasTorres activity;
	
	TowerMarkerSelectListener(MapaTodasTorres activity){
		this.activity = activity;
	}

	@Override
	public void a(com.google.android.gms.maps.model.Marker arg0) {
		List<Server> servers = DatabaseAccess.listServers(activity.getApplicationContext());
		for (Server s : servers) {
			// Exact coordinate equality; every matching server gets its own login call.
			if(s.getPlaceMarker().getLatitude() == arg0.b().b && s.getPlaceMarker().getLongitude() == arg0.b().c){
				activity.login(s);
			}
		}

	}
}
