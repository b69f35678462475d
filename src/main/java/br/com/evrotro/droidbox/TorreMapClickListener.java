package br.com.evrotro.droidbox;

import com.google.android.gms.maps.model.LatLng;

class TorreMapClickListener implements com.google.android.gms.maps.n {
    final LocalTorre torre;

    TorreMapClickListener(LocalTorre torre) {
        this.torre = torre;
    }

    @Override
    public void a(LatLng coordenadas) {
        // placeMarker may be null here; its marker is only touched when one exists.
        if(torre.placeMarker != null) {
            torre.placeMarker.getMarker().a();
        }
        torre.placeMarker(coordenadas.b, coordenadas.c);
    }
}
