package br.com.evrotro.droidbox;

import br.com.evrotro.droidbox.maps.PlaceMarker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map tap handler for MapaCliente.
 */
class MapClickAddListener implements GoogleMap.OnMapClickListener
{
	final MapaCliente activity;
	
	MapClickAddListener(MapaCliente activity){
		this.activity = activity;
	}
	
  @Override
public void onMapClick(LatLng point)
  {
    // A tap while panelVisible is false only calls showPanel and adds nothing.
    if (activity.panelVisible)
    {
    	for (PlaceMarker placeMarker : activity.appContext.getMarkers()) {
    		// Keeps at most one draggable marker: the old one is removed from the map and leaves the list. The
    		// break is required, since iterating on after remove throws
    		// ConcurrentModificationException.
    		if(placeMarker.isDraggable()){
    			placeMarker.getMarker().remove();
    			activity.appContext.getMarkers().remove(placeMarker);
    			break;
    		}
		} 
    		
      
      //Criando o marcador temporario a partir da posicao em que foi clicada e adicionando aos markers, alem de atualizar a posicao final
      PlaceMarker placeMarker = new PlaceMarker();
      placeMarker.setTitle(activity.getResources().getString(R.string.nome_cliente));
      placeMarker.setSnippet("");
      placeMarker.setIconType(4);
      placeMarker.setLongitude(point.longitude);
      placeMarker.setLatitude(point.latitude);
      placeMarker.setDraggable(true);
    	        
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.position(placeMarker.getPosition());
      markerOptions.title(placeMarker.getTitle());
      markerOptions.snippet(placeMarker.getSnippet());
      markerOptions.icon(placeMarker.getIcon());
      
      Marker marker = activity.clientMap.addMarker(markerOptions);
      marker.setDraggable(placeMarker.isDraggable());
    	
      placeMarker.setMarker(marker);
      
      // The new marker becomes the end point, and the route runs from the start point set in
      // addMarkers.
      activity.appContext.getMarkers().add(placeMarker);
      activity.appContext.setEndPoint(placeMarker.getPosition());
      activity.drawRoute(activity.appContext.getStartPoint(), activity.appContext.getEndPoint());
    } else {
    	activity.showPanel(30);
    }
  }
}
