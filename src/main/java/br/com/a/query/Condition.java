/*
 * Holds one query entry: the two-argument constructor makes a WHERE entry carrying a value, the
 * one-argument constructor an OPERATOR entry whose value stays null.
 */
package br.com.a.query;

public class Condition {

	private String name;
	private ConditionType type;
	private String value;

	public Condition(String name, String value) {
		this.name = name;
		this.value = value;
		this.type = ConditionType.WHERE;
	}

	public Condition(String name) {
		this.name = name;
		this.type = ConditionType.OPERATOR;
	}

	public String getValue() {
		return this.value;
	}

	public String getName() {
		return this.name;
	}

	public ConditionType getType() {
		return type;
	}

}
