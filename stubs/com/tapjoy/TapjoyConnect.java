/*
 * Stand-in for the Tapjoy SDK (ad, offer wall and virtual points service), which can't be had here.
 * It keeps the points balance on this device and has no offer wall. The balance starts at 0 and
 * nothing here raises it: the stand-in answers unpaid.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {

	static final String TAG = "TapjoyConnect";
	static final String CURRENCY_NAME = "Points";
	private static TapjoyConnect instance = null;
	private int points = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		log("connected as " + appId);
		// Success is reported at once and connectFail is never called, whereas the real SDK first
		// contacts its server.
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance of " + points + " is below " + amount);
			return;
		}
		points -= amount;
		notifier.getSpendPointsResponse(CURRENCY_NAME, points);
	}

	public void showOffers() {
		log("showOffers: this stand-in has no offer wall to open");
	}

	private static void log(String message) {
		if (TapjoyLog.enabled) {
			Log.i(TAG, message);
		}
	}

}
