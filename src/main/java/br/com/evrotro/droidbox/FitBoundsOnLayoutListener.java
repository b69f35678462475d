package br.com.evrotro.droidbox;

import android.view.View;
import android.view.ViewTreeObserver;

import br.com.evrotro.droidbox.maps.PlaceMarker;

import com.google.android.gms.maps.b;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds bounds from every marker position once the map view has been laid out.
 */
class FitBoundsOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View mapView;
    final MapaTodasTorres activity;

    FitBoundsOnLayoutListener(MapaTodasTorres activity, View mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }

    public void onGlobalLayout() {
        com.google.android.gms.maps.model.g boundsBuilder = new com.google.android.gms.maps.model.g();
        for (PlaceMarker place : activity.appContext.getMarkers())
            boundsBuilder.a(place.getPosition());

        LatLngBounds bounds = boundsBuilder.a();
        // Unregisters itself before calling map3.a, so bounds are applied for the first layout
        // pass only, not on every relayout. The value 50 goes with the bounds.
        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.map3.a(b.a(bounds, 50));
    }
}
