/*
 * Holds one saved router's connection details and tower position, and turns them into database
 * values and a map marker. The full constructor builds a server from a stored row, and
 * toContentValues writes the same columns back. The fields are boxed so that toContentValues can
 * leave out an unknown id or coordinate instead of writing it.
 */
package br.com.evrotro.droidbox.model;

import android.content.ContentValues;

import br.com.evrotro.droidbox.maps.PlaceMarker;
import br.com.evrotro.droidbox.model.base.Entity;

import java.io.Serializable;

/**
 * A saved router ("servidor"). A new one has a null id until it is read back from the database.
 * selected, enabled and timestamp are not stored: they mark a server to save after login and
 * cache the last reachability check.
 */
public class Server extends Entity implements Serializable {

	/**
	 * Same order as the constructor's parameters and the keys written by toContentValues.
	 */
	public static final String[] columnNames = new String[]{"id", "nome", "endereco", "porta", "login", "senha", "monitora", "latitude", "longitude", "altura"};

	private Integer id;
	private String name;
	private String address;
	private Integer port;
	private String login;
	private String password;
	private boolean monitored;
	private Double latitude;
	private Double longitude;
	private Double altura;
	private boolean selected;
	private boolean enabled;
	private long timestamp;

	public Server() {
	}

	/**
	 * Parameters come in columnNames order. Any monitora above zero means monitored, so 0 reads as
	 * false and both 1 and 2 read as true.
	 */
	public Server(int id, String name, String address, int port, String login, String password, int monitora,
			double latitude, double longitude, double altura) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.port = port;
		this.login = login;
		this.password = password;
		this.monitored = monitora > 0;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altura = altura;
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// A null id is left out, so the values for a server that has not been read back carry no
		// id column.
		if(id!=null)values.put("id", id);
		values.put("nome", name);
		values.put("endereco", address);
		values.put("porta", port);
		values.put("login", login);
		values.put("senha", password);
		// Stored as 1 or 0, which the constructor reads back as true or false.
		values.put("monitora", monitored ? 1 : 0);
		// A coordinate that was never set is left out of the values rather than put as null.
		if(latitude!=null)values.put("latitude", latitude);
		if(longitude!=null)values.put("longitude", longitude);
		if(altura!=null)values.put("altura", altura);
		return values;
	}

	/**
	 * A new marker on each call, at the server's tower, titled with its name.
	 */
	public PlaceMarker getPlaceMarker() {
		PlaceMarker marker = new PlaceMarker();
		// A missing coordinate becomes 0, so a server without a location is marked at latitude 0,
		// longitude 0.
		marker.setLatitude(latitude == null ? 0 : latitude);
		marker.setLongitude(longitude == null ? 0 : longitude);
		marker.setTitle(name);
		marker.setSnippet(address);
		return marker;
	}

	/**
	 * There is no setter. Only the full constructor assigns the id.
	 */
	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isMonitored() {
		return monitored;
	}

	public void setMonitored(boolean monitored) {
		this.monitored = monitored;
	}

	public Double getLatitude() {
		return latitude;
	}

	/**
	 * Takes a primitive, so a coordinate can be set but never cleared back to null through this
	 * setter.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
