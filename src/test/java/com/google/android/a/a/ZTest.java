/*
 * Checks that a pipe-separated line parses into its fields, and that a line with too few fields is
 * refused.
 */
package com.google.android.a.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZTest {

	@Test
	public void parsesResponseLine() {
		z line = z.a("1|42|br.com.evrotro.droidbox|3|abc|1700000000:extra:more");

		assertEquals(1, line.a);
		assertEquals(42, line.b);
		assertEquals("br.com.evrotro.droidbox", line.c);
		assertEquals("abc", line.e);
		// The sixth field splits at its first colon only: 1700000000 goes to f, and the rest goes
		// to g with its colon kept.
		assertEquals(1700000000L, line.f);
		assertEquals("extra:more", line.g);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesLineWithTooFewFields() {
		z.a("1|42|br.com.evrotro.droidbox:extra");
	}
}
