/*
 * Drives the two map screens under Robolectric, each opened the way the server list's long-press
 * menu opens it. ServerRows saves servers, then open long-presses the first row with a context
 * item and builds the map activity from the intent the list started for a result. mapOf reaches
 * the GoogleMap through the fragment under R.id.map, so taps, clicks and checks all go to that one
 * map. The client map test checks the distance text, the marker and polyline counts, and how the
 * two seek bars restyle the route. The towers map tests count markers and log in from an
 * info-window click against the router stub.
 */
package br.com.evrotro.droidbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.evrotro.droidbox.mains.Lists;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import router.RouterStub;

@RunWith(RobolectricTestRunner.class)
public class MapasTest {

	/**
	 * Looks the map up again on each call; a layout without a fragment under R.id.map makes the
	 * cast or the getMap call fail.
	 */
	static GoogleMap mapOf(FragmentActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * Builds a fresh server list and presses row 0 with contextItem, so each server must be saved
	 * before this call; the target screen gets the exact intent the list started for a result.
	 */
	private static <T extends FragmentActivity> T open(Class<T> screen, int contextItem) {
		ListaServidores lista = Robolectric.buildActivity(ListaServidores.class).setup().get();
		ServerRows.longPress(lista, 0, contextItem);
		return Robolectric.buildActivity(screen, shadowOf(lista).getNextStartedActivityForResult().intent).setup().get();
	}

	@Test
	public void clientMapShowsDistanceOfTappedPointAndRouteFollowsSeekBars() {
		// Saved before open so that the list built there shows this server as row 0.
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		MapaCliente mapa = open(MapaCliente.class, 3);
		// the panel slides away one second after the screen shows; then a tap places the client
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		GoogleMap map = mapOf(mapa);

		// 0.005 degrees of latitude: 3958.75 mi x 0.005 x pi / 180 x 1609 = 555.85 m
		map.performMapClick(new LatLng(-23.505, -46.6));
		TextView distance = (TextView) mapa.findViewById(R.id.txt_distancia);
		assertEquals("555.85 metros", distance.getText().toString());
		// The tap adds the client's marker to the one already on the map, which gives a count of
		// two.
		assertEquals(2, map.getMarkers().size());
		// 0.02 degrees: 2223.41 m, shown in km; the new client point replaces the old one
		map.performMapClick(new LatLng(-23.52, -46.6));
		assertEquals("2.22 quilômetros", distance.getText().toString());
		assertEquals(2, map.getMarkers().size());
		// After two taps there is still one route line, so the second tap replaces the polyline
		// rather than adding another.
		assertEquals(1, map.getPolylines().size());

		Polyline route = map.getPolylines().get(0);
		// The route starts opaque red in ARGB form.
		assertEquals(0xffff0000, route.getColor());
		((SeekBar) mapa.findViewById(R.id.hueSeekBar)).setProgress(120);
		((SeekBar) mapa.findViewById(R.id.widthSeekBar)).setProgress(20);
		// route was fetched before the seek bars moved, so this shows that the same Polyline is
		// restyled in place: hue 120 gives opaque green.
		assertEquals(0xff00ff00, route.getColor());
		// The width is taken straight from the width bar's progress, 20.
		assertEquals(20f, route.getWidth(), 0);
	}

	@Test
	public void allTowersMapHoldsOneMarkerPerSavedServer() {
		ServerRows.save("Torre Sul", "127.0.0.1", -23.5, -46.6);
		ServerRows.save("Torre Norte", "127.0.0.2", -22.9, -43.2);
		ServerRows.save("Torre Oeste", "127.0.0.3", -25.4, -49.3);
		MapaTodasTorres mapa = open(MapaTodasTorres.class, 4);

		// Three saved rows give three markers, one for each server.
		assertEquals(3, mapOf(mapa).getMarkers().size());
	}

	/** An info-window click on a tower logs in to that tower's server (the other does not answer) and opens Main. */
	@Test
	public void infoWindowClickLogsInToThatTower() throws Exception {
		// Port 0 lets the stub take a free port. Torre Sul is saved with that port so that only it
		// answers, while Torre Norte keeps the default 8728 on 127.0.0.2.
		RouterStub router = new RouterStub("stubs/router/seed.txt").start(0);
		ServerRows.save("Torre Norte", "127.0.0.2", -22.9, -43.2);
		ServerRows.save("Torre Sul", "127.0.0.1", router.getPort(), -23.5, -46.6);
		MapaTodasTorres mapa = open(MapaTodasTorres.class, 4);
		// started activities are queued app-wide: drop the map's own
		while (shadowOf(mapa).getNextStartedActivity() != null) {
		}
		for (Marker tower : mapOf(mapa).getMarkers()) {
			// The marker is picked by the latitude saved for Torre Sul.
			if (tower.getPosition().latitude == -23.5) {
				mapOf(mapa).performInfoWindowClick(tower);
			}
		}
		// The login after the click finishes later than the click itself, so the test polls until
		// a started activity is queued.
		Lists.waitFor(() -> shadowOf(mapa).peekNextStartedActivity() != null);
		assertEquals(Main.class.getName(), shadowOf(mapa).getNextStartedActivity().getComponent().getClassName());
		// The stub records each command it receives; /login shows that the clicked tower's server
		// was contacted.
		assertTrue(router.getCommands().contains("/login"));
		router.stop();
	}
}
