/*
 * Checks the word order that QueryBuilder.build joins with newlines. The command path comes first,
 * then the proplist and addFilter's =name=value words, then addParameter's ?name=value words, and
 * operators come last whatever order they were added in.
 */
package br.com.a.query;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class QueryBuilderTest {

	@Test
	public void rendersFiltersBeforeOperators() {
		QueryBuilder query = new QueryBuilder("/interface/wireless/print");
		query.addOperator("count-only");
		query.addProplist("name,ssid");
		// Added last, yet rendered before the operator that was added first.
		query.addParameter(".id", "*1");

		assertArrayEquals(new String[] { "/interface/wireless/print", "=.proplist=name,ssid", "?.id=*1", "=count-only" },
				query.build().split("\n"));

		// an operator after the last filter: no empty word between them
		query = new QueryBuilder("/interface/monitor-traffic");
		query.addFilter("interface", "ether1");
		query.addOperator("once");
		assertArrayEquals(new String[] { "/interface/monitor-traffic", "=interface=ether1", "=once" }, query.build().split("\n"));
	}
}
