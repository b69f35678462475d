/*
 * Camera listener for the Login map: once a location is defined, every camera change animates the
 * map back to the place marker at zoom 12.5.
 */
package br.com.evrotro.droidbox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class LoginCameraListener implements GoogleMap.OnCameraChangeListener {
    final Login login;

    LoginCameraListener(Login login) {
        this.login = login;
    }

    @Override
    public void onCameraChange(CameraPosition camera) {
        if (login.locationDefined) {
            // Reads placeMarker directly, so locationDefined must only become true after a marker
            // exists, which is the order LoginLocationListener follows.
            login.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(login.placeMarker.getLatitude(), login.placeMarker.getLongitude()), 12.5f));
        }
    }
}
