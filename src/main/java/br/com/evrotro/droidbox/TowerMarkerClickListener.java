package br.com.evrotro.droidbox;

/**
 * Any tapped marker, the current server's included, becomes the end point.
 */
class TowerMarkerClickListener implements com.google.android.gms.maps.o {
    final MapaTodasTorres activity;

    TowerMarkerClickListener(MapaTodasTorres activity){
        this.activity = activity;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.Marker arg0) {
        activity.appContext.setEndPoint(arg0.b());
        activity.drawRoute(activity.appContext.getStartPoint(), activity.appContext.getEndPoint());
        // Returns false, so the event is not marked consumed.
        return false;
    }
}
