package br.com.evrotro.droidbox;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class TorreMapClickListener implements GoogleMap.OnMapClickListener {
    final LocalTorre torre;

    TorreMapClickListener(LocalTorre torre) {
        this.torre = torre;
    }

    @Override
    public void onMapClick(LatLng coordenadas) {
        // placeMarker may be null here; its marker is only touched when one exists.
        if(torre.placeMarker != null) {
            torre.placeMarker.getMarker().remove();
        }
        torre.placeMarker(coordenadas.latitude, coordenadas.longitude);
    }
}
