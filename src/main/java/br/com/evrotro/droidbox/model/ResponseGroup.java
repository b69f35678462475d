package br.com.evrotro.droidbox.model;

/**
 * A name and its list of values, taken from one reply row.
 */
public class ResponseGroup {

	private String name;
	private String[] values;

	public void setName(String string) {
		name = string;
	}

	public void setValues(String[] strings) {
		values = strings;
	}
	
	public String[] getValues() {
		return values;
	}

}
