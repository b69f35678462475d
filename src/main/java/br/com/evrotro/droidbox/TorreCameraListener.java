/*
 * Positions the LocalTorre map once, on the first camera change. It animates to the place marker
 * and calls placeMarker with the marker's own coordinates, then sets cameraPositioned so that
 * later camera changes are ignored.
 */
package br.com.evrotro.droidbox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class TorreCameraListener implements GoogleMap.OnCameraChangeListener {
    final LocalTorre torre;

    TorreCameraListener(LocalTorre torre) {
        this.torre = torre;
    }

    @Override
    public void onCameraChange(CameraPosition camera) {
        // Runs once: after cameraPositioned is set, later camera changes do nothing.
        // torre.placeMarker must be non-null.
        if (!torre.cameraPositioned) {
            // Only the exact point 0.0, 0.0 gets the wide zoom 1.5, because both coordinates must
            // equal zero. A point such as 10.0, 0.0 gets zoom 12.5.
            if (torre.placeMarker.getLatitude() == 0.0 && torre.placeMarker.getLongitude() == 0.0) {
                torre.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(torre.placeMarker.getLatitude(), torre.placeMarker.getLongitude()), 1.5f));
            } else {
                torre.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(torre.placeMarker.getLatitude(), torre.placeMarker.getLongitude()), 12.5f));
            }
            // Passes the marker's current coordinates, so its position does not change.
            torre.placeMarker(torre.placeMarker.getLatitude(), torre.placeMarker.getLongitude());
            torre.cameraPositioned = true;
        }
    }
}
