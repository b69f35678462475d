package br.com.evrotro.droidbox;

import android.view.View;
import android.view.ViewTreeObserver;

import br.com.evrotro.droidbox.maps.PlaceMarker;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Builds bounds from every marker position once the map view has been laid out.
 */
class FitBoundsOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View mapView;
    private final List<PlaceMarker> markers;
    private final c map;

    FitBoundsOnLayoutListener(View mapView, List<PlaceMarker> markers, c map) {
        this.mapView = mapView;
        this.markers = markers;
        this.map = map;
    }

    public void onGlobalLayout() {
        com.google.android.gms.maps.model.g boundsBuilder = new com.google.android.gms.maps.model.g();
        for (PlaceMarker place : markers)
            boundsBuilder.a(place.getPosition());

        LatLngBounds bounds = boundsBuilder.a();
        // Unregisters itself before calling map.a, so bounds are applied for the first layout
        // pass only, not on every relayout. The value 50 goes with the bounds.
        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        map.a(CameraUpdateFactory.a(bounds, 50));
    }
}
