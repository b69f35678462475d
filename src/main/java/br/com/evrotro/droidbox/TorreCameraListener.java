package br.com.evrotro.droidbox;

import com.google.android.gms.maps.b;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class TorreCameraListener implements com.google.android.gms.maps.l {
    final LocalTorre torre;

    TorreCameraListener(LocalTorre torre) {
        this.torre = torre;
    }

    @Override
    public void a(CameraPosition camera) {
        // Runs once: after cameraPositioned is set, later camera changes do nothing.
        // torre.location must be non-null.
        if (!torre.cameraPositioned) {
            // Exactly 0.0/0.0 gets the wide 1.5f zoom; any other point gets 12.5f.
            if (torre.location.getLatitude() == 0.0 && torre.location.getLongitude() == 0.0) {
                torre.map.b(b.a(new LatLng(torre.location.getLatitude(), torre.location.getLongitude()), 1.5f));
            } else {
                torre.map.b(b.a(new LatLng(torre.location.getLatitude(), torre.location.getLongitude()), 12.5f));
            }
            torre.placeMarker(torre.location.getLatitude(), torre.location.getLongitude());
            // Set last, so if anything above throws, the next callback tries again.
            torre.cameraPositioned = true;
        }
    }
}
