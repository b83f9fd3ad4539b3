/* Stand-in for the Tapjoy SDK (ad, offer wall and virtual points service), which can't be had here. */
package com.tapjoy;

public interface TapjoyConnectNotifier {

	void connectSuccess();

	void connectFail();

}
