/* Stand-in for the Tapjoy SDK (ad, offer wall and virtual points service), which can't be had here. */
package com.tapjoy;

public class TapjoyLog {

	static boolean enabled = false;

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

}
