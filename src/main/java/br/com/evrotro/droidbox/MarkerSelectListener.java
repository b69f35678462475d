/*
 * Handles info window taps on MapaCliente's map by passing each stored server located at the
 * tapped marker to login.
 */
package br.com.evrotro.droidbox;

import br.com.evrotro.droidbox.database.DatabaseAccess;
import br.com.evrotro.droidbox.model.Server;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

class MarkerSelectListener implements GoogleMap.OnInfoWindowClickListener {

	final MapaCliente activity;

	MarkerSelectListener(MapaCliente mapaCliente) {
		this.activity = mapaCliente;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		List<Server> servers = DatabaseAccess.listServers(activity.getApplicationContext());
		for (Server server : servers) {
			// Doubles are compared exactly; several matching servers give several login calls, and
			// none gives no call.
			if(server.getPlaceMarker().getLatitude() == marker.getPosition().latitude && server.getPlaceMarker().getLongitude() == marker.getPosition().longitude){
				activity.login(server);
			}
		}
	}
}
