package br.com.evrotro.droidbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rates in bits per second as the torch list shows them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	@Test
	public void rateIsShownInKbpsWithOneOrTwoDecimals() {
		assertEquals("125.0 Kbps", NetworkUtils.formatRate("128000"));
		assertEquals("93.75 Kbps", NetworkUtils.formatRate("96000"));
		assertEquals("0.98 Kbps", NetworkUtils.formatRate("1000"));
	}
}
