/*
 * Shows the server passed in the intent on a Google Map, lets a map tap place a second, draggable
 * marker, and draws a straight colored line between the two with its distance. onCreate fills
 * appContext's marker list and the seek bars. initMap, which also runs on each resume, gets the
 * map once, and configureMap then adds the markers and listeners. Taps reach drawRoute through
 * MapClickAddListener, which shares panelVisible: while it is false, a tap opens the panel instead
 * of placing a marker.
 */
package br.com.evrotro.droidbox;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import br.com.evrotro.droidbox.maps.MarkerBounceClickListener;
import br.com.evrotro.droidbox.maps.MarkerDragListener;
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

public class MapaCliente extends ServerActivity {
	
	/**
	 * Null until initMap gets a map from the fragment; isMapReady guards the two button handlers,
	 * while MapClickAddListener and CenterOnFirstMarkerTask read it directly.
	 */
	GoogleMap clientMap;
	/**
	 * Set by showPanel and hidePanel as soon as they start their animations, not when the
	 * animations end; onKeyDown also reads it to decide whether BACK reaches the superclass.
	 */
	boolean panelVisible = false;
	private SeekBar widthBar;
	private SeekBar hueBar;
	LinearLayout buttonContainer;

	private TextView distanceText;
	
	public MapaCliente() {
		super(R.layout.mapa);		
	}
	
	/**
	 * With clientMap still null this only shows a toast.
	 */
	public void onClearMap(View view) {
        if (!isMapReady()) return;
        distanceText.setText("");
        // Only the map is cleared; appContext keeps its markers, start and end points and route
        // reference, so onResetMap can draw the markers again.
        clientMap.clear();
    }
	
    public void onResetMap(View view) {
        if (!isMapReady()) return;
        distanceText.setText("");
        clientMap.clear();
        // Removes the first draggable PlaceMarker, which is the one a map tap places. The break
        // ends the loop right after remove, which would otherwise throw
        // ConcurrentModificationException.
        for (PlaceMarker placeMarker : appContext.getMarkers()) 
        	if(placeMarker.isDraggable()){
        		appContext.getMarkers().remove(placeMarker);
        		break;
        	}
        // With one marker left, addMarkers sets only the start point, so no route is drawn until
        // the next tap.
        configureMap();
    }
    
    private void togglePanel(long delay){
    	if (panelVisible)
    		hidePanel();
    	else
    		showPanel(delay);
    }
	
    private void hidePanel(){
    	if (panelVisible) {
	    	// Slides the container up from one container height below its place over 450 ms;
	    	// panelVisible turns false at once, and a call while it is already false does nothing.
	    	TranslateAnimation transAnim = new TranslateAnimation(0,0,buttonContainer.getHeight(),0);
			transAnim.setDuration(450);
			transAnim.setFillEnabled(false);
			transAnim.setAnimationListener(new ClientSlideInAnimationListener(this));
			
			buttonContainer.startAnimation(transAnim);
			
			panelVisible = false;
    	}	
    }
    
    final void showPanel(long delay) {
    	if (!panelVisible) {
			// Slides the container down by its own height after delay ms, and
			// ClientHidePanelAnimationListener sets it GONE at the end; a call while panelVisible
			// is already true does nothing.
			TranslateAnimation transAnim = new TranslateAnimation(0,0,0,buttonContainer.getHeight());
			transAnim.setDuration(450);
			transAnim.setFillEnabled(false);						
			transAnim.setStartOffset(delay);
			transAnim.setAnimationListener(new ClientHidePanelAnimationListener(this));
			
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
    	// MENU always toggles the panel and is consumed. BACK while panelVisible is false opens
    	// the panel and returns false without calling super; while it is true, BACK goes to
    	// super.onKeyDown.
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
    	// Runs CenterOnFirstMarkerTask once, 1000 ms after each resume; it calls showPanel(0) and
    	// then uses clientMap.
    	new Handler().postDelayed(new CenterOnFirstMarkerTask(this), 1000);
    	super.onPostResume();
    }
    
    private void initMap() {
        // configureMap runs only for the first non-null clientMap, so later resumes do not add markers
        // and listeners again.
        if (clientMap == null) {
            clientMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            if (clientMap != null)
                configureMap();
        }
    }

    /**
     * Adds every marker and registers the listeners on each call; onResetMap calls clientMap.clear() before
     * calling this again.
     */
    private void configureMap() {
        clientMap.getUiSettings().setZoomControlsEnabled(true);
        clientMap.getUiSettings().setCompassEnabled(true);
        clientMap.getUiSettings().setMyLocationButtonEnabled(true);
        addMarkers();
        clientMap.setInfoWindowAdapter(new MarkerInfoWindow(this));
        clientMap.setOnMarkerClickListener(new MarkerBounceClickListener()); 
        clientMap.setOnMarkerDragListener(new MarkerDragListener(this)); 
        // Info window taps go to MarkerSelectListener, which compares the marker's coordinates
        // with the stored servers.
        clientMap.setOnInfoWindowClickListener(new MarkerSelectListener(this));
        // Map taps go to MapClickAddListener, which replaces any draggable marker with a new one
        // at the tap and redraws the route.
        clientMap.setOnMapClickListener(new MapClickAddListener(this));
        
        View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        if (mapView.getViewTreeObserver().isAlive())
        	mapView.getViewTreeObserver().addOnGlobalLayoutListener(new FitBoundsOnLayoutListener(mapView, appContext.getMarkers(), clientMap));
    }

    private void addMarkers() {
        for (PlaceMarker placeMarker : appContext.getMarkers()) {
        	Marker marker = clientMap.addMarker(new MarkerOptions()
        		.position(placeMarker.getPosition())
        		.title(placeMarker.getTitle())
        		.snippet(placeMarker.getSnippet())
        		.icon(placeMarker.getIcon()));
        	marker.setDraggable(false);
        	placeMarker.setMarker(marker);
		}	
		
		// With exactly two markers, the first becomes the start, the second the end, and the route
		// is drawn. With one marker, only the start is set; with none or three or more, neither
		// point changes.
		if (appContext.getMarkers().size() == 2) {
			appContext.setStartPoint(appContext.getMarkers().get(0).getPosition());
			appContext.setEndPoint(appContext.getMarkers().get(1).getPosition());
			drawRoute(appContext.getStartPoint(), appContext.getEndPoint());
		} else if (appContext.getMarkers().size() == 1) {
			appContext.setStartPoint(appContext.getMarkers().get(0).getPosition());
		}
    }
    
    /**
     * Only the newest route is kept in appContext; the previous one is removed before the new one
     * replaces it.
     */
    public void drawRoute(LatLng start, LatLng end) {
        if (appContext.getRoute() != null) appContext.getRoute().remove();
        // hueBar progress 0 to 360 is the HSV hue at full saturation and value, so 0 gives opaque
        // red and 120 gives green.
        int hue = Color.HSVToColor(new float[] { hueBar.getProgress(), 1, 1 });
        PolylineOptions opts = new PolylineOptions();
        opts.add(start, end);
        opts.color(hue);
        opts.width(widthBar.getProgress());
        appContext.setRoute(clientMap.addPolyline(opts));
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
        // Haversine formula: a is the squared half-chord and c the central angle in radians. Two
        // points one degree of latitude apart on one meridian give c ≈ 0.017453, so the distance
        // is about 69.09 miles.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(1);

        // Miles to meters: 69.09 miles becomes about 111,171 m.
        distance = distance * 1609;
        
        String distanciaExibe;

        // Above 1000 m the value switches to kilometers, so the example shows 111.17 with the
        // plural kilometer label, while exactly 1000 m stays in meters. One or two fraction digits
        // are kept, so 5 m shows as 5.0 with the locale's separator.
        if(distance > 1000){
        	distance = distance / 1000;
        	if(distance == 1)
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_kilometro);
        	else
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_kilometros); 
        }else{
        	// The singular label needs the double to equal 1 exactly; 1.004 m formats as 1.0 but
        	// still takes the plural label.
        	if(distance == 1)
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_metro);
        	else
        		distanciaExibe = df.format(distance) + " " + getResources().getString(br.com.evrotro.droidbox.R.string.lbl_metros);        	
        }
        distanceText.setText(distanciaExibe);
    }
    
    /**
     * Shows a short toast and returns false while clientMap is null, so onClearMap and onResetMap
     * stop before touching the map.
     */
    private boolean isMapReady() {
        if (clientMap == null) {
        	Toast.makeText(this, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
        	return false;
        }
        return true;
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // This extra must be present: without it currentServer is null and getPlaceMarker throws
        // NullPointerException.
        Server currentServer = (Server)getIntent().getSerializableExtra("IDENTIFICADOR_SERVIDOR");
        
        List<PlaceMarker> listPlaceMarker = new ArrayList<PlaceMarker>();
        
        listPlaceMarker.add(currentServer.getPlaceMarker());
        // The list must be in appContext before initMap, because configureMap adds these markers
        // to the map.
        appContext.setMarkers(listPlaceMarker);

        hueBar = (SeekBar) findViewById(R.id.hueSeekBar);
        hueBar.setMax(360);
        hueBar.setProgress(0);
        widthBar = (SeekBar) findViewById(R.id.widthSeekBar);
        widthBar.setMax(50);
        widthBar.setProgress(5);
        
        hueBar.setOnSeekBarChangeListener(new ColorSeekListener(getApplicationContext(), hueBar, widthBar));
        widthBar.setOnSeekBarChangeListener(new ColorSeekListener(getApplicationContext(), hueBar, widthBar));
        
        // Must run before the spinner is built, because MapTypeSelector is given the clientMap value
        // current at this point.
        initMap();
        Spinner spinner = (Spinner) findViewById(R.id.layers_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.layers_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new MapTypeSelector(clientMap, this));
        spinner.setSelection(2);
        
        buttonContainer = (LinearLayout)findViewById(R.id.conteiner_botoes);
        distanceText = (TextView) findViewById(R.id.txt_distancia);
    }

}
