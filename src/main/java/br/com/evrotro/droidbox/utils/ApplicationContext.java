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
	private Polyline bounds;
	private LatLng destination;
	private List<Server> history;
	private LatLng origin;
	private List<PlaceMarker> items;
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
	private String[] valuesC10;
	private String[] valuesC21;
	private String[] valuesC25;
	private String[] valuesC26;
	private String[] valuesC27;
	private String[] valuesC28;
	private String[] valuesC29;
	private String[] valuesC30;
	private String[] valuesC31;
	private String[] valuesC32;
	private String[] valuesC41;
	private String[] valuesC44;
	private String[] valuesC45;
	private String[] valuesC46;

	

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
		return valuesC45;
	}


	public String[] getOptions() {
		return valuesC46;
	}


	/**
	 * Never returns null. After setMarkers(null) the next call starts a new empty list.
	 */
	public List<PlaceMarker> getMarkers() {
		if (items == null) {
			items = new ArrayList<PlaceMarker>();
		}
		return items;
	}

	public LatLng getStartPoint() {
		return origin;
	}

	public LatLng getEndPoint() {
		return destination;
	}

	public Polyline getRoute() {
		return bounds;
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

	public void setRoute(Polyline bounds) {
		this.bounds = bounds;
	}

	public void setServers(List<Server> history) {
		this.history = history;
	}

	public void setStartPoint(LatLng origins) {
		this.origin = origins;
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
			setValuesC10(dados);
		} else if ("C-21".equalsIgnoreCase(code)) {
			setValuesC21(dados);
		} else if ("C-25".equalsIgnoreCase(code)) {
			setValuesC25(dados);
		} else if ("C-27".equalsIgnoreCase(code)) {
			setValuesC27(dados);
		} else if ("C-26".equalsIgnoreCase(code)) {
			setValuesC26(dados);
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
			setValuesC28(dados);
		} else if ("C-29".equalsIgnoreCase(code)) {
			setValuesC29(dados);
		} else if ("C-30".equalsIgnoreCase(code)) {
			setValuesC30(dados);
		} else if ("C-31".equalsIgnoreCase(code)) {
			setValuesC31(dados);
		} else if ("C-32".equalsIgnoreCase(code)) {
			setValuesC32(dados);
		} else if ("C-44".equalsIgnoreCase(code)) {
			setValuesC44(dados);
		} else if ("C-45".equalsIgnoreCase(code)) {
			setValuesC45(dados);
		} else if ("C-46".equalsIgnoreCase(code)) {
			setValuesC46(dados);
		}else if ("C-41".equalsIgnoreCase(code)) {
			setValuesC41(dados);
		}
	}

	/**
	 * @param value
	 *            the valuesC10 to set
	 */
	public void setValuesC10(String[] value) {
		this.valuesC10 = value;
	}

	/**
	 * @param value
	 *            the valuesC45 to set
	 */
	public void setValuesC45(String[] value) {
		this.valuesC45 = value;
	}

	/**
	 * @param value
	 *            the valuesC46 to set
	 */
	public void setValuesC46(String[] value) {
		this.valuesC46 = value;
	}

	/**
	 * @return the saved servers
	 */
	public List<Server> getSavedServers() {
		// When no history is set, a fresh empty list is returned but not stored, so additions to
		// it are not kept. Call setServers to keep a list.
		return (history == null) ? new ArrayList<Server>() : history;
	}

	/**
	 * @param value
	 *            the destination to set
	 */
	public void setEndPoint(LatLng value) {
		this.destination = value;
	}

	/**
	 * @param vect
	 *            the items to set
	 */
	public void setMarkers(List<PlaceMarker> vect) {
		this.items = vect;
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
	 *            the valuesC21 to set
	 */
	public void setValuesC21(String[] value) {
		this.valuesC21 = value;
	}

	/**
	 * @return the profile
	 */
	public ProfileData getProfile() {
		return profile;
	}

	/**
	 * @param value
	 *            the valuesC25 to set
	 */
	public void setValuesC25(String[] value) {
		this.valuesC25 = value;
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
	 *            the valuesC26 to set
	 */
	public void setValuesC26(String[] value) {
		this.valuesC26 = value;
	}

	/**
	 * @return the selectedServer
	 */
	public String getSelectedServer() {
		return selectedServer;
	}

	/**
	 * @param value
	 *            the valuesC27 to set
	 */
	public void setValuesC27(String[] value) {
		this.valuesC27 = value;
	}

	/**
	 * @return the searchLabels
	 */
	public SearchLabels getSearchLabels() {
		return searchLabels;
	}

	/**
	 * @param value
	 *            the valuesC28 to set
	 */
	public void setValuesC28(String[] value) {
		this.valuesC28 = value;
	}

	/**
	 * @return the currentSearch
	 */
	public String getCurrentSearch() {
		return currentSearch;
	}

	/**
	 * @param value
	 *            the valuesC29 to set
	 */
	public void setValuesC29(String[] value) {
		this.valuesC29 = value;
	}

	/**
	 * @return the lookup
	 */
	public LookupData getFieldTypes() {
		return lookup;
	}

	/**
	 * @param value
	 *            the valuesC30 to set
	 */
	public void setValuesC30(String[] value) {
		this.valuesC30 = value;
	}

	/**
	 * @return the valuesC10
	 */
	public String[] getInterfaceNames() {
		return valuesC10;
	}

	/**
	 * @param value
	 *            the valuesC31 to set
	 */
	public void setValuesC31(String[] value) {
		this.valuesC31 = value;
	}

	/**
	 * @return the valuesC21
	 */
	public String[] getBridgeNames() {
		return valuesC21;
	}

	/**
	 * @param value
	 *            the valuesC32 to set
	 */
	public void setValuesC32(String[] value) {
		this.valuesC32 = value;
	}

	/**
	 * @return the session
	 */
	public EditionBundle getSession() {
		return session;
	}

	/**
	 * @param value
	 *            the valuesC41 to set
	 */
	public void setValuesC41(String[] value) {
		this.valuesC41 = value;
	}

	/**
	 * @return the valuesC25
	 */
	public String[] getSimpleQueueNames() {
		return valuesC25;
	}
	
	/**
	 * @param value
	 *            the valuesC44 to set
	 */
	public void setValuesC44(String[] value) {
		this.valuesC44 = value;
	}

	/**
	 * @return the settings
	 */
	public ConfigItem getSettings() {
		return settings;
	}

	/**
	 * @return the valuesC26
	 */
	public String[] getQueueTreeNames() {
		return valuesC26;
	}

	/**
	 * @return the valuesC27
	 */
	public String[] getQueueTypeNames() {
		return valuesC27;
	}

	/**
	 * @return the tracker
	 */
	public TrackerData getTracker() {
		return tracker;
	}

	/**
	 * @return the valuesC28
	 */
	public String[] getPacketMarks() {
		return valuesC28;
	}

	/**
	 * @return the valuesC29
	 */
	public String[] getAddressListNames() {
		return valuesC29;
	}

	/**
	 * @return the fullLabels
	 */
	public FullLabels getFullLabels() {
		return fullLabels;
	}

	/**
	 * @return the valuesC30
	 */
	public String[] getPoolNames() {
		return valuesC30;
	}

	/**
	 * @return the valuesC31
	 */
	public String[] getPppProfileNames() {
		return valuesC31;
	}

	/**
	 * @return the valuesC32
	 */
	public String[] getServerNames() {
		return valuesC32;
	}

	/**
	 * @return the blankValues
	 */
	public BlankValues getBlankValues() {
		return blankValues;
	}

	/**
	 * @return the valuesC41
	 */
	public String[] getUserGroupNames() {
		return valuesC41;
	}

	/**
	 * @return the sessionActive
	 */
	public boolean isSessionActive() {
		return sessionActive;
	}

	/**
	 * @return the valuesC44
	 */
	public String[] getUserProfileNames() {
		return valuesC44;
	}

}
