/*
 * Collects query entries in insertion order and renders them after a base string, one entry per
 * line. All WHERE entries come first as name=value, then all OPERATOR entries by name alone,
 * whatever order they were added in.
 */
package br.com.a.query;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {

	private String base;
	private List conditions;

	public QueryBuilder(String base) {
		this.base = base;
		this.conditions = new ArrayList();
	}

	public String build() {

		StringBuilder builder = new StringBuilder(base);

		for (int i=0; i<conditions.size(); i++) {
			Condition condition = (Condition)conditions.get(i);
			// Comparing ordinals is the same as comparing the enum constants; this pass skips
			// operators so they land after every filter.
			if (condition.getType().ordinal() != ConditionType.OPERATOR.ordinal()) {

				// Each entry starts its own line, so no line is left empty or trailing.
				builder.append("\n");

				builder.append(condition.getName());
				builder.append("=");
				builder.append(condition.getValue());
			}
		}

		for (int i=0; i<conditions.size(); i++) {
			Condition condition = (Condition)conditions.get(i);
			if (condition.getType().ordinal() == ConditionType.OPERATOR.ordinal()) {

				builder.append("\n");

				builder.append(condition.getName());

			}
		}

		return builder.toString();

	}

	public void addOperator(String operator) {
		// The prefix becomes part of the name: addOperator("x") renders as the line "=x",
		// addFilter("k","v") as "=k=v", and addParameter("k","v") as "?k=v".
		conditions.add(new Condition("="+operator));
	}

	public void addFilter(String key, String value) {
		conditions.add(new Condition("="+key, value));
	}

	public void addProplist(String proplist) {
		conditions.add(new Condition("=.proplist", proplist));
	}

	public void addParameter(String key, String value) {
		conditions.add(new Condition("?"+key, value));
	}

}
