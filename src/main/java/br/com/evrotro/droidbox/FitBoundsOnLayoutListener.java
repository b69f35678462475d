package br.com.evrotro.droidbox;

import android.view.View;
import android.view.ViewTreeObserver;

import br.com.evrotro.droidbox.maps.PlaceMarker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Builds bounds from every marker position once the map view has been laid out.
 */
class FitBoundsOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View mapView;
    private final List<PlaceMarker> markers;
    private final GoogleMap map;

    FitBoundsOnLayoutListener(View mapView, List<PlaceMarker> markers, GoogleMap map) {
        this.mapView = mapView;
        this.markers = markers;
        this.map = map;
    }

    public void onGlobalLayout() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (PlaceMarker place : markers)
            boundsBuilder.include(place.getPosition());

        LatLngBounds bounds = boundsBuilder.build();
        // Unregisters itself before calling map.moveCamera, so bounds are applied for the first layout
        // pass only, not on every relayout. The value 50 goes with the bounds.
        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }
}
