package br.com.a.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects conditions in insertion order and renders them after the base text, one per line.
 */
public class QueryBuilder {

	private String base;
	private List conditions;

	public QueryBuilder(String base) {
		this.base = base;
		this.conditions = new ArrayList();
	}

	/**
	 * WHERE entries are written first as name=value, then OPERATOR entries as name alone, whatever
	 * order they were added in.
	 */
	public String build() {

		StringBuilder builder = new StringBuilder(base);

		boolean hasAddedWhere = false;
		for (int i=0; i<conditions.size(); i++) {
			Condition condition = (Condition)conditions.get(i);
			if (condition.getType().ordinal() != ConditionType.OPERATOR.ordinal()) {

				if (!hasAddedWhere) {
					builder.append("\n");
					hasAddedWhere = true;
				}

				builder.append(condition.getName());
				builder.append("=");
				builder.append(condition.getValue());

				// The newline is skipped only at the last index of the whole list, not the last of
				// its group.
				if (i != conditions.size() - 1) {
					builder.append("\n");
				}
			}
		}

		hasAddedWhere = false;
		for (int i=0; i<conditions.size(); i++) {
			Condition condition = (Condition)conditions.get(i);
			if (condition.getType().ordinal() == ConditionType.OPERATOR.ordinal()) {

				if (!hasAddedWhere) {
					builder.append("\n");
					hasAddedWhere = true;
				}

				builder.append(condition.getName());

				if (i != conditions.size() - 1) {
					builder.append("\n");
				}

			}
		}

		return builder.toString();

	}

	public void addOperator(String operator) {
		// Operators get a leading '=' and carry no value.
		conditions.add(new Condition("="+operator));
	}

	public void addFilter(String key, String value) {
		conditions.add(new Condition("="+key, value));
	}

	public void addProplist(String proplist) {
		conditions.add(new Condition("=.proplist", proplist));
	}

	public void addParameter(String key, String value) {
		// Parameters use a '?' prefix but still render as name=value among the filters.
		conditions.add(new Condition("?"+key, value));
	}

}
