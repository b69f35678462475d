/*
 * Copies a marker's final drag position back into the screen's PlaceMarker data, branching on the
 * activity type. LocalTorre keeps a single placeMarker, while MapaCliente searches the marker list
 * shared through appContext, then stores the end point and redraws the route.
 */
package br.com.evrotro.droidbox.maps;

import br.com.evrotro.droidbox.LocalTorre;
import br.com.evrotro.droidbox.MapaCliente;
import br.com.evrotro.droidbox.mains.ServerActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Keeps a dragged marker's point where the screen reads it. LocalTorre: the tower location that
 * atualizar returns. MapaCliente: the client point, which is the route's end.
 */
public class MarkerDragListener implements GoogleMap.OnMarkerDragListener {

	private final ServerActivity activity;

	public MarkerDragListener(ServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		// Only LocalTorre and MapaCliente react; a drag on any other ServerActivity is ignored.
		if (activity instanceof LocalTorre) {
			PlaceMarker placeMarker = ((LocalTorre) activity).placeMarker;
			placeMarker.setLatitude(marker.getPosition().latitude);
			placeMarker.setLongitude(marker.getPosition().longitude);
		} else if (activity instanceof MapaCliente) {
			for (PlaceMarker placeMarker : activity.appContext.getMarkers()) {
				// Matched by reference, so every PlaceMarker holding this marker is updated, not
				// only the first.
				if (placeMarker.getMarker() == marker) {
					placeMarker.setLatitude(marker.getPosition().latitude);
					placeMarker.setLongitude(marker.getPosition().longitude);
				}
			}
			// Set before drawRoute, which reads it back, so the route ends at the new position.
			activity.appContext.setEndPoint(marker.getPosition());
			((MapaCliente) activity).drawRoute(activity.appContext.getStartPoint(), activity.appContext.getEndPoint());
		}
	}
}
