package br.com.evrotro.droidbox.maps;

import br.com.evrotro.droidbox.LocalTorre;
import br.com.evrotro.droidbox.MapaCliente;
import br.com.evrotro.droidbox.mains.ServerActivity;

import com.google.android.gms.maps.OnMarkerDragListener;
import com.google.android.gms.maps.model.Marker;

/**
 * Keeps a dragged marker's point where the screen reads it. LocalTorre: the tower location that
 * atualizar returns. MapaCliente: the client point, which is the route's end.
 */
public class MarkerDragListener implements OnMarkerDragListener {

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
		if (activity instanceof LocalTorre) {
			PlaceMarker placeMarker = ((LocalTorre) activity).placeMarker;
			placeMarker.setLatitude(marker.b().b);
			placeMarker.setLongitude(marker.b().c);
		} else if (activity instanceof MapaCliente) {
			for (PlaceMarker placeMarker : activity.appContext.getMarkers()) {
				if (placeMarker.getMarker() == marker) {
					placeMarker.setLatitude(marker.b().b);
					placeMarker.setLongitude(marker.b().c);
				}
			}
			activity.appContext.setEndPoint(marker.b());
			((MapaCliente) activity).drawRoute(activity.appContext.getStartPoint(), activity.appContext.getEndPoint());
		}
	}
}
