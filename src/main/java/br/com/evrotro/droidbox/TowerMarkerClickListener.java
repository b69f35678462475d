/*
 * Makes a tapped marker the end point and draws a route to it from the start point in appContext.
 */
package br.com.evrotro.droidbox;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class TowerMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final MapaTodasTorres activity;

    TowerMarkerClickListener(MapaTodasTorres activity){
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.appContext.setEndPoint(marker.getPosition());
        activity.drawRoute(activity.appContext.getStartPoint(), activity.appContext.getEndPoint());
        // Returning false keeps the map's default marker tap handling.
        return false;
    }
}
