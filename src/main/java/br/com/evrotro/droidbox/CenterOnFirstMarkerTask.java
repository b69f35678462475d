package br.com.evrotro.droidbox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Calls showPanel(0), then passes the first marker's position to clientMap. Zoom is 1.5 when the marker
 * is exactly 0,0, otherwise 13.5.
 */
class CenterOnFirstMarkerTask implements Runnable
{
	final MapaCliente activity;

	CenterOnFirstMarkerTask(MapaCliente activity)
	{
		this.activity = activity;
	}

	public void run() 
	{
	    activity.showPanel(0);
	    
		// With no markers, only the panel changes.
		if (activity.appContext.getMarkers().size() > 0)
			// without coordinates, zoom out to show the whole map
			if(activity.appContext.getMarkers().get(0).getLatitude() == 0D && activity.appContext.getMarkers().get(0).getLongitude() == 0D)
				activity.clientMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.appContext.getMarkers().get(0).getLatitude(), activity.appContext.getMarkers().get(0).getLongitude()), 1.5F));
			else
				activity.clientMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.appContext.getMarkers().get(0).getLatitude(), activity.appContext.getMarkers().get(0).getLongitude()), 13.5F));		
	}
}
