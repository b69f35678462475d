/*
 * Uses only the first location fix on the Login map. It places the marker there, animates the
 * camera to zoom 12.5 and sets locationDefined, so every later fix is ignored and the marker is
 * never moved by this listener again.
 */
package br.com.evrotro.droidbox;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class LoginLocationListener implements GoogleMap.OnMyLocationChangeListener {
    final Login login;

    LoginLocationListener(Login login) {
        this.login = login;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (!login.locationDefined) {
            login.placeMarker(location.getLatitude(), location.getLongitude());
            login.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12.5f));
            login.locationDefined = true;
        }
    }
}
