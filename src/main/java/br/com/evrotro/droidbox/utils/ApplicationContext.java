package br.com.evrotro.droidbox.utils;

import android.app.Application;
import android.util.SparseArray;

import br.com.api.client.HttpConnection;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import br.com.evrotro.droidbox.model.ConfigItem;
import br.com.evrotro.droidbox.model.EditionBundle;
import br.com.evrotro.droidbox.model.Server;
import br.com.evrotro.droidbox.maps.PlaceMarker;

/**
 * Process-wide holder for session, lookup, label and value-list state. Nothing here is persisted,
 * so it lasts only as long as the application process.
 */
public class ApplicationContext extends Application {
	private Polyline route;
	private LatLng destination;
	private List<Server> servers;
	private LatLng origin;
	private List<PlaceMarker> markers;
	private String selectedServer;
	private String currentSearch;
	private ProfileData profile;
	private LookupData lookup;
	private TrackerData tracker;
	private EditionBundle session;
	private boolean sessionActive = false;
	private ConfigItem settings;
	private BlankValues blankValues;
	private Labels labels;
	private SearchLabels searchLabels;
	private FullLabels fullLabels;
	private SparseArray sparseArray;
	private HttpConnection connection;
	private String[] interfaceNames;
	private String[] bridgeNames;
	private String[] simpleQueueNames;
	private String[] queueTreeNames;
	private String[] queueTypeNames;
	private String[] packetMarks;
	private String[] addressListNames;
	private String[] poolNames;
	private String[] pppProfileNames;
	private String[] serverNames;
	private String[] userGroupNames;
	private String[] userProfileNames;
	private String[] remoteIpv6Options;
	private String[] options;

	

	/**
	 * Created on first use, so this never returns null. After setSparseArray(null) the next call
	 * creates a new empty array.
	 */
	public SparseArray getSparseArray() {
		if (sparseArray == null) {
			sparseArray = new SparseArray();
		}
		return sparseArray;
	}

	public String[] getRemoteIpv6Options() {
		return remoteIpv6Options;
	}


	public String[] getOptions() {
		return options;
	}


	/**
	 * Never returns null. After setMarkers(null) the next call starts a new empty list.
	 */
	public List<PlaceMarker> getMarkers() {
		if (markers == null) {
			markers = new ArrayList<PlaceMarker>();
		}
		return markers;
	}

	public LatLng getStartPoint() {
		return origin;
	}

	public LatLng getEndPoint() {
		return destination;
	}

	public Polyline getRoute() {
		return route;
	}

	public HttpConnection getConnection() {
		return connection;
	}

	public void setSparseArray(SparseArray sparseArray) {
		this.sparseArray = sparseArray;
	}

	/**
	 * Only a null argument closes the held connection before clearing it. A non-null argument
	 * simply replaces the reference.
	 */
	public void setConnection(HttpConnection connection) {
		if (connection == null) {
			if (this.connection != null) {
				this.connection.close();
			}
			this.connection = null;
		} else {
			this.connection = connection;
		}
	}

	/**
	 * sessionActive is true exactly when a non-null session is held.
	 */
	public void setSession(EditionBundle session) {
		if (session != null) {
			sessionActive = true;
		} else {
			sessionActive = false;
		}
		this.session = session;
	}

	public void setSettings(ConfigItem settings) {
		this.settings = settings;
	}

	public void setSearchLabels(SearchLabels searchLabels) {
		this.searchLabels = searchLabels;
	}

	public void setFullLabels(FullLabels fullLabels) {
		this.fullLabels = fullLabels;
	}

	public void setLabels(Labels labels) {
		this.labels = labels;
	}

	public void setBlankValues(BlankValues blankValues) {
		this.blankValues = blankValues;
	}

	public void setTracker(TrackerData tracker) {
		this.tracker = tracker;
	}

	public void setLookup(LookupData lookup) {
		this.lookup = lookup;
	}

	public void setProfile(ProfileData profile) {
		this.profile = profile;
	}

	public void setRoute(Polyline route) {
		this.route = route;
	}

	public void setServers(List<Server> servers) {
		this.servers = servers;
	}

	public void setStartPoint(LatLng origin) {
		this.origin = origin;
	}

	public void setSelectedServer(String selectedServer) {
		this.selectedServer = selectedServer;
	}

	/**
	 * Altera o valor do campo.
	 */
	public void storeValuesByCode(String code, String[] value) {
		// Every stored list gets an empty string at index 0, shifting the given values up by one.
		// Example: {"A","B"} is stored as {"","A","B"}. A null value array throws
		// NullPointerException.
		String[] dados = new String[value.length + 1];
		dados[0] = "";
		for (int i = 0; i < value.length; i++) {
			dados[i + 1] = value[i];
		}

		// Codes are matched ignoring case. An unmatched code stores nothing and leaves every field
		// unchanged.
		if ("C-10".equalsIgnoreCase(code)) {
			setInterfaceNames(dados);
		} else if ("C-21".equalsIgnoreCase(code)) {
			setBridgeNames(dados);
		} else if ("C-25".equalsIgnoreCase(code)) {
			setSimpleQueueNames(dados);
		} else if ("C-27".equalsIgnoreCase(code)) {
			setQueueTypeNames(dados);
		} else if ("C-26".equalsIgnoreCase(code)) {
			setQueueTreeNames(dados);
		} else if ("C-28".equalsIgnoreCase(code)) {
			// For C-28 the values are de-duplicated through HashMap keys: null entries are
			// dropped, the leading "" survives as one key, and the order follows HashMap
			// iteration. So index 0 is not guaranteed to be "" here. Example: {"X","Y","X"}
			// becomes three distinct entries "", "X" and "Y" in arbitrary order.
			Map combo = new HashMap();
			for (int i = 0; i < dados.length; i++) {
				String keyProperty = dados[i];
				if (keyProperty != null) {
					combo.put(keyProperty, keyProperty);
				}
			}
			dados = new String[combo.size()];
			Set keys = combo.keySet();
			int i = 0;
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				dados[i++] = key;
			}
			setPacketMarks(dados);
		} else if ("C-29".equalsIgnoreCase(code)) {
			setAddressListNames(dados);
		} else if ("C-30".equalsIgnoreCase(code)) {
			setPoolNames(dados);
		} else if ("C-31".equalsIgnoreCase(code)) {
			setPppProfileNames(dados);
		} else if ("C-32".equalsIgnoreCase(code)) {
			setServerNames(dados);
		} else if ("C-44".equalsIgnoreCase(code)) {
			setUserProfileNames(dados);
		} else if ("C-45".equalsIgnoreCase(code)) {
			setRemoteIpv6Options(dados);
		} else if ("C-46".equalsIgnoreCase(code)) {
			setOptions(dados);
		}else if ("C-41".equalsIgnoreCase(code)) {
			setUserGroupNames(dados);
		}
	}

	/**
	 * @param value
	 *            the interfaceNames to set
	 */
	public void setInterfaceNames(String[] value) {
		this.interfaceNames = value;
	}

	/**
	 * @param value
	 *            the remoteIpv6Options to set
	 */
	public void setRemoteIpv6Options(String[] value) {
		this.remoteIpv6Options = value;
	}

	/**
	 * @param value
	 *            the options to set
	 */
	public void setOptions(String[] value) {
		this.options = value;
	}

	/**
	 * @return the saved servers
	 */
	public List<Server> getSavedServers() {
		// When no server list is set, a fresh empty list is returned but not stored, so additions to
		// it are not kept. Call setServers to keep a list.
		return (servers == null) ? new ArrayList<Server>() : servers;
	}

	/**
	 * @param value
	 *            the destination to set
	 */
	public void setEndPoint(LatLng value) {
		this.destination = value;
	}

	/**
	 * @param markers
	 *            the markers to set
	 */
	public void setMarkers(List<PlaceMarker> markers) {
		this.markers = markers;
	}

	/**
	 * @param value
	 *            the currentSearch to set
	 */
	public void setCurrentSearch(String value) {
		this.currentSearch = value;
	}

	/**
	 * @param value
	 *            the bridgeNames to set
	 */
	public void setBridgeNames(String[] value) {
		this.bridgeNames = value;
	}

	/**
	 * @return the profile
	 */
	public ProfileData getProfile() {
		return profile;
	}

	/**
	 * @param value
	 *            the simpleQueueNames to set
	 */
	public void setSimpleQueueNames(String[] value) {
		this.simpleQueueNames = value;
	}

	/**
	 * @return the labels
	 */
	public Labels getLabels() {
		return labels;
	}

	public Labels getDefaults() {
		return labels;
	}

	/**
	 * @param value
	 *            the queueTreeNames to set
	 */
	public void setQueueTreeNames(String[] value) {
		this.queueTreeNames = value;
	}

	/**
	 * @return the selectedServer
	 */
	public String getSelectedServer() {
		return selectedServer;
	}

	/**
	 * @param value
	 *            the queueTypeNames to set
	 */
	public void setQueueTypeNames(String[] value) {
		this.queueTypeNames = value;
	}

	/**
	 * @return the searchLabels
	 */
	public SearchLabels getSearchLabels() {
		return searchLabels;
	}

	/**
	 * @param value
	 *            the packetMarks to set
	 */
	public void setPacketMarks(String[] value) {
		this.packetMarks = value;
	}

	/**
	 * @return the currentSearch
	 */
	public String getCurrentSearch() {
		return currentSearch;
	}

	/**
	 * @param value
	 *            the addressListNames to set
	 */
	public void setAddressListNames(String[] value) {
		this.addressListNames = value;
	}

	/**
	 * @return the field types
	 */
	public LookupData getFieldTypes() {
		return lookup;
	}

	/**
	 * @param value
	 *            the poolNames to set
	 */
	public void setPoolNames(String[] value) {
		this.poolNames = value;
	}

	/**
	 * @return the interfaceNames
	 */
	public String[] getInterfaceNames() {
		return interfaceNames;
	}

	/**
	 * @param value
	 *            the pppProfileNames to set
	 */
	public void setPppProfileNames(String[] value) {
		this.pppProfileNames = value;
	}

	/**
	 * @return the bridgeNames
	 */
	public String[] getBridgeNames() {
		return bridgeNames;
	}

	/**
	 * @param value
	 *            the serverNames to set
	 */
	public void setServerNames(String[] value) {
		this.serverNames = value;
	}

	/**
	 * @return the session
	 */
	public EditionBundle getSession() {
		return session;
	}

	/**
	 * @param value
	 *            the userGroupNames to set
	 */
	public void setUserGroupNames(String[] value) {
		this.userGroupNames = value;
	}

	/**
	 * @return the simpleQueueNames
	 */
	public String[] getSimpleQueueNames() {
		return simpleQueueNames;
	}
	
	/**
	 * @param value
	 *            the userProfileNames to set
	 */
	public void setUserProfileNames(String[] value) {
		this.userProfileNames = value;
	}

	/**
	 * @return the settings
	 */
	public ConfigItem getSettings() {
		return settings;
	}

	/**
	 * @return the queueTreeNames
	 */
	public String[] getQueueTreeNames() {
		return queueTreeNames;
	}

	/**
	 * @return the queueTypeNames
	 */
	public String[] getQueueTypeNames() {
		return queueTypeNames;
	}

	/**
	 * @return the tracker
	 */
	public TrackerData getTracker() {
		return tracker;
	}

	/**
	 * @return the packetMarks
	 */
	public String[] getPacketMarks() {
		return packetMarks;
	}

	/**
	 * @return the addressListNames
	 */
	public String[] getAddressListNames() {
		return addressListNames;
	}

	/**
	 * @return the fullLabels
	 */
	public FullLabels getFullLabels() {
		return fullLabels;
	}

	/**
	 * @return the poolNames
	 */
	public String[] getPoolNames() {
		return poolNames;
	}

	/**
	 * @return the pppProfileNames
	 */
	public String[] getPppProfileNames() {
		return pppProfileNames;
	}

	/**
	 * @return the serverNames
	 */
	public String[] getServerNames() {
		return serverNames;
	}

	/**
	 * @return the blankValues
	 */
	public BlankValues getBlankValues() {
		return blankValues;
	}

	/**
	 * @return the userGroupNames
	 */
	public String[] getUserGroupNames() {
		return userGroupNames;
	}

	/**
	 * @return the sessionActive
	 */
	public boolean isSessionActive() {
		return sessionActive;
	}

	/**
	 * @return the userProfileNames
	 */
	public String[] getUserProfileNames() {
		return userProfileNames;
	}

}
