/*
 * Shows every stored server on one map. Each server whose id differs from the current one gets
 * icon type 5, and the current server is added last and fixed as the route's start point. Tapping
 * a marker makes it the end point and draws a straight colored line from the current server, with
 * its distance shown; tapping an info window passes the server at matching coordinates to login.
 * initMap, run from onCreate and each resume, gets the map once, and configureMap adds the markers
 * and listeners and fits the camera to all markers once.
 */
package br.com.evrotro.droidbox;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrotro.droidbox.maps.ColorSeekListener;
import br.com.evrotro.droidbox.maps.MapTypeSelector;
import br.com.evrotro.droidbox.maps.MarkerInfoWindow;
import br.com.evrotro.droidbox.maps.PlaceMarker;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.mains.ServerActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapaTodasTorres extends ServerActivity {

    /**
     * Null until initMap gets a map; isMapReady guards the button handlers, while drawRoute,
     * reached from TowerMarkerClickListener, uses it directly.
     */
    GoogleMap towersMap;
    private SeekBar widthBar;
    private SeekBar hueBar;
    private TextView distanceText;
    LinearLayout buttonContainer;
    /**
     * Private here, read and set only by togglePanel, showPanel, hidePanel and onKeyDown.
     */
    private boolean panelVisible = false;
    
    public MapaTodasTorres() {
		super(R.layout.mapa);		
	}
    
    /**
     * With towersMap still null this only shows a toast.
     */
    public void onClearMap(View view) {
        if (!isMapReady()) return;
        // Only the map is cleared; appContext's markers, start point and route reference stay.
        towersMap.clear();
        distanceText.setText("");
    }
    
    private void togglePanel(long delay){
    	if (panelVisible)
    		hidePanel();
    	else
    		showPanel(delay);
    }

    public void onResetMap(View view) {
        if (!isMapReady()) return;
        towersMap.clear();
        distanceText.setText("");
        // Redraws every listed marker; the start point from onCreate is kept, so the next marker
        // tap draws a fresh route.
        configureMap();
    }
    
    private void hidePanel(){
    	if (panelVisible) {
	    	// Slides up from one container height below over 450 ms; panelVisible turns false at
	    	// once.
	    	TranslateAnimation transAnim = new TranslateAnimation(0,0,buttonContainer.getHeight(),0);
			transAnim.setDuration(450);
			transAnim.setFillEnabled(false);
			transAnim.setAnimationListener(new TowerSlideInAnimationListener(this));
			
			buttonContainer.startAnimation(transAnim);
			
			panelVisible = false;
    	}	
    }
    
    final void showPanel(long delay) {
    	if (!panelVisible) {
			// Slides down by the container's height after delay ms;
			// TowerHidePanelAnimationListener then sets it GONE.
			TranslateAnimation transAnim = new TranslateAnimation(0,0,0,buttonContainer.getHeight());
			transAnim.setDuration(450);
			transAnim.setFillEnabled(false);						
			transAnim.setStartOffset(delay);
			transAnim.setAnimationListener(new TowerHidePanelAnimationListener(this));
			
			buttonContainer.startAnimation(transAnim);
			
			panelVisible = true;	    	
    	}
    }
    
    @Override
	public void finish() {
    	super.finish();
		overridePendingTransition(R.anim.para_direita_entra, R.anim.para_direita_sai);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Same key handling as MapaCliente: MENU toggles the panel and is consumed, and BACK while
    	// the panel is not visible opens it and returns false.
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		togglePanel(30);
    		return true;
    	} else if (keyCode == KeyEvent.KEYCODE_BACK && !panelVisible){
    		togglePanel(30);
    		return false;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        initMap();
    }
    
    @Override
    protected void onPostResume() {
    	// ShowPanelRunnable calls showPanel(0) 1000 ms after each resume; if panelVisible is
    	// already true, that call does nothing.
    	new Handler().postDelayed(new ShowPanelRunnable(this), 1000);
    	super.onPostResume();
    }
    
    private void initMap() {
        // configureMap runs only for the first non-null towersMap, so repeated resumes do not duplicate
        // markers or listeners.
        if (towersMap == null) {
            // A null result leaves towersMap null, so the next resume tries again.
            towersMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            if (towersMap != null)
                configureMap();
        }
    }

    private void configureMap() {
        towersMap.getUiSettings().setZoomControlsEnabled(true);
        towersMap.getUiSettings().setCompassEnabled(true);
        towersMap.getUiSettings().setMyLocationButtonEnabled(true);
        addMarkers();
        towersMap.setInfoWindowAdapter(new MarkerInfoWindow(this));                  
        towersMap.setOnInfoWindowClickListener(new TowerMarkerSelectListener(this));
        
        // Marker taps set the end point and draw the route; the listener returns false, so the
        // map's default marker handling still runs.
        towersMap.setOnMarkerClickListener(new TowerMarkerClickListener(this));
        
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Added only while the observer is alive; FitBoundsOnLayoutListener removes itself after
        // one layout pass, fitting all markers with padding 50.
        if (mapView.getViewTreeObserver().isAlive())
        	mapView.getViewTreeObserver().addOnGlobalLayoutListener(new FitBoundsOnLayoutListener(mapView, appContext.getMarkers(), towersMap));
    }

    /**
     * Unlike MapaCliente, no start or end point is set and no route is drawn here; onCreate sets
     * the start, and marker taps set the end.
     */
    private void addMarkers() {
        for (PlaceMarker placeMarker : appContext.getMarkers()) {        	
        	Marker marker = towersMap.addMarker(new MarkerOptions()
        		.position(placeMarker.getPosition())
        		.title(placeMarker.getTitle())
        		.snippet(placeMarker.getSnippet())
        		.icon(placeMarker.getIcon()));
        	marker.setDraggable(false);
        	placeMarker.setMarker(marker);
		}        
    }
    
    private boolean isMapReady() {
        if (towersMap == null) {        	
        	Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
        	return false;
        }
        return true;
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        Intent intent = getIntent();
        Server currentServer = (Server)intent.getSerializableExtra("IDENTIFICADOR_SERVIDOR");
        // Both extras must be present; servers comes from an unchecked cast of the serialized
        // extra.
        ArrayList<Server> servers = (ArrayList<Server>)intent.getSerializableExtra("IDENTIFICADOR_SERVIDORES");
        
        List<PlaceMarker> listPlaceMarker = new ArrayList<PlaceMarker>();
        
        for (Server server : servers) {
        	// Logs each server's name and coordinates at info level.
        	Log.i("ddd", "" + server.getName() + "-" + server.getLatitude() + ", " + server.getLongitude());
        	// Ids are compared as int values, not as references. Every server sharing the current
        	// id is skipped, and the rest get icon type 5.
        	if(server.getId().intValue() != currentServer.getId().intValue()){
    			PlaceMarker placeMarker = server.getPlaceMarker();
    			placeMarker.setIconType(5);
    			listPlaceMarker.add(placeMarker);
    		}
		}
        listPlaceMarker.add(currentServer.getPlaceMarker());
        appContext.setMarkers(listPlaceMarker);   
        // Set once, to the current server; TowerMarkerClickListener uses it for every route.
        // Tapping the current server's own marker gives equal points, so showDistance shows 0.0
        // with the plural meter label.
        appContext.setStartPoint(currentServer.getPlaceMarker().getPosition());
        // The bars are set before initMap, since drawRoute reads their progress.
        hueBar = (SeekBar) findViewById(R.id.hueSeekBar);
        hueBar.setMax(360);
        hueBar.setProgress(0);
        widthBar = (SeekBar) findViewById(R.id.widthSeekBar);
        widthBar.setMax(50);
        widthBar.setProgress(5);
        
        hueBar.setOnSeekBarChangeListener(new ColorSeekListener(getApplicationContext(), hueBar, widthBar));
        widthBar.setOnSeekBarChangeListener(new ColorSeekListener(getApplicationContext(), hueBar, widthBar));
        
        // Must run before the spinner, because MapTypeSelector receives the towersMap value current at
        // this point.
        initMap();
        Spinner spinner = (Spinner) findViewById(R.id.layers_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.layers_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new MapTypeSelector(towersMap, this));
        spinner.setSelection(2);
        
        // addMarkers in this class never calls drawRoute, so distanceText is not needed during
        // initMap.
        buttonContainer = (LinearLayout)findViewById(R.id.conteiner_botoes);
        distanceText = (TextView) findViewById(R.id.txt_distancia);
    }

    /**
     * Only the newest route is kept in appContext; the previous one is removed first. hueBar 0 to
     * 360 is the HSV hue, and widthBar 0 to 50 is the width.
     */
    void drawRoute(LatLng start, LatLng end) {
        if (appContext.getRoute() != null) appContext.getRoute().remove();
        // Hue example: progress 240 gives opaque blue.
        int hue = Color.HSVToColor(new float[] { hueBar.getProgress(), 1, 1 });
        PolylineOptions opts = new PolylineOptions();
        opts.add(start, end);
        opts.color(hue);
        opts.width(widthBar.getProgress());
        // Stored so that the next drawRoute can remove this line first.
        appContext.setRoute(towersMap.addPolyline(opts));        
        showDistance(start, end);
    }
    
    private void showDistance(LatLng p1, LatLng p2) {
        double lat1 = p1.latitude;
        double lon1 = p1.longitude;

        double lat2 = p2.latitude;
        double lon2 = p2.longitude;

        double R = 3958.75; // earth's mean radius in miles
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lon2 - lon1);
        // Haversine central angle: for two equator points 0.01 degrees of longitude apart, c ≈
        // 0.00017453 rad, so the distance is about 0.6909 miles.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(1);

        // At 1609 meters per mile, 0.6909 miles becomes about 1111.7 m.
        distance = distance * 1609;
        
        String distanciaExibe;

        // 1111.7 m exceeds 1000 and shows as 1.11 with the plural kilometer label; at 0.005
        // degrees, about 555.85 m, the value stays in meters.
        if(distance > 1000){
        	distance = distance / 1000;
        	if(distance == 1)
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_kilometro);
        	else
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_kilometros); 
        }else{
        	// The singular label is used only for a value exactly equal to 1; the format shows one
        	// or two fraction digits.
        	if(distance == 1)
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_metro);
        	else
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_metros);        	
        }
        distanceText.setText(distanciaExibe);
    }
}
