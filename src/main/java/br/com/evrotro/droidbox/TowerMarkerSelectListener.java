/*
 * Handles info window taps on MapaTodasTorres's map: every stored server whose marker coordinates
 * equal the tapped position is passed to login.
 */
package br.com.evrotro.droidbox;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

class TowerMarkerSelectListener implements GoogleMap.OnInfoWindowClickListener {
	final MapaTodasTorres activity;
	
	TowerMarkerSelectListener(MapaTodasTorres activity){
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		List<Server> servers = DatabaseAccess.listServers(activity.getApplicationContext());
		for (Server server : servers) {
			// Coordinates are compared as exact doubles; each matching server gets its own login
			// call.
			if(server.getPlaceMarker().getLatitude() == marker.getPosition().latitude && server.getPlaceMarker().getLongitude() == marker.getPosition().longitude){
				activity.login(server);
			}
		}

	}
}
