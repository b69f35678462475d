/*
 * A named holder for a string array; getValues returns the stored array itself.
 */
package br.com.evrotro.droidbox.model;

public class ResponseGroup {

	private String name;
	private String[] values;

	public void setName(String name) {
		this.name = name;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
	
	public String[] getValues() {
		return values;
	}

}
