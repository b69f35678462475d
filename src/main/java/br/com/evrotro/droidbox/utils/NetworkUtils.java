package br.com.evrotro.droidbox.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Network state, rate text and view ids for views built in code.
 */
public class NetworkUtils {

	// aapt ids start at 0x7f000000, so ids made here stay below them.
	private static final AtomicInteger nextId = new AtomicInteger(1);

	public static boolean isNetworkConnected(ConnectivityManager manager) {
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A rate in bits per second shown in Kbps, as the stats page shows its bit counters.
	 */
	public static String formatRate(String value) {
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(1);
		return format.format(Float.valueOf(value) / 1024) + " Kbps";
	}

	public static int generateId() {
		for (;;) {
			int id = nextId.get();
			int next = id + 1;
			if (next > 0x00FFFFFF) {
				next = 1;
			}
			if (nextId.compareAndSet(id, next)) {
				return id;
			}
		}
	}
}
