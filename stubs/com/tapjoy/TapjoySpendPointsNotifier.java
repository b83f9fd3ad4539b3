/* Stand-in for the Tapjoy SDK (ad, offer wall and virtual points service), which can't be had here. */
package com.tapjoy;

public interface TapjoySpendPointsNotifier {

	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);

}
