/*
 * Shows the points page that unlocks the third word tab through Tapjoy. onCreateView connects to
 * Tapjoy, restores the unlock state from the JawaPrefs preferences and wires the Offers and Spend
 * Points buttons. Pressing Spend Points asks Tapjoy for the balance. getUpdatePoints then spends
 * 10 points when the balance allows it and stores "open" under the key "close", which
 * JawaBasicFragment reads to show section 2. Each Tapjoy callback sets displayText and posts
 * mUpdateResults, which applies it to the views.
 */
package com.solnotra.jawa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.Hashtable;

public class JawaAddFragment extends Fragment implements View.OnClickListener,
		TapjoyNotifier, TapjoySpendPointsNotifier {
	/**
	 * Created together with the fragment, so posted runnables run on the thread that built the
	 * fragment, whichever thread a Tapjoy callback arrives on.
	 */
	final Handler mHandler = new Handler();
	String currency_name;
	int point_total;
	TextView pointsTextView;
	String displayText = "";
	SharedPreferences mPrefs;
	private TextView tvInfoOpen;
	/**
	 * This is the key name under which the unlock state is stored, not a value. The stored value
	 * is either "close" or "open".
	 */
	public static final String JAWA_PREFERENCES_OPEN = "close";
	public static final String JAWA_PREFERENCES_RATING = "0";
	public static final String JAWA_PREFERENCES_LATER = "1";
	public static final String JAWA_PREFERENCES = "JawaPrefs";
	private Button spendPoints = null;
	/**
	 * Stores the pager position as "section_number"; this fragment never reads it back.
	 */
	static JawaAddFragment newInstance(int position) {

		JawaAddFragment frag = new JawaAddFragment();

		Bundle args = new Bundle();
		args.putInt("section_number", position);
		frag.setArguments(args);

		return (frag);

	}

	/**
	 * Maps pager positions 0 to 3 to their title strings; any other position yields an empty
	 * string.
	 */
	static String getTitle(Context ctxt, int position) {

		String title = "";

		switch (position) {
		case 0:
			title = ctxt.getString(R.string.title_section1);
			break;
		case 1:
			title = ctxt.getString(R.string.title_section2);
			break;
		case 2:
			title = ctxt.getString(R.string.title_section3);
			break;
		case 3:
			title = ctxt.getString(R.string.title_section4);
			break;
		}

		return (title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View result = inflater.inflate(R.layout.add, container, false);

		tvInfoOpen = (TextView) result.findViewById(R.id.tv_info_open);
		spendPoints = (Button) result.findViewById(R.id.SpendPointsButton);
		mPrefs = getActivity()
				.getSharedPreferences(JAWA_PREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = mPrefs.edit();

		spendPoints.setOnClickListener(this);

		pointsTextView = (TextView) result.findViewById(R.id.PointsTextView);
		TapjoyLog.enableLogging(true);
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "false");

		String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
		String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
		TapjoyConnect
				.requestTapjoyConnect(getActivity().getApplicationContext(),
						tapjoyAppID, tapjoySecretKey, connectFlags,
						new TapjoyConnectNotifier() {

							@Override
							public void connectSuccess() {
								
								Log.d("CeramahIslam",
										getClass().getSimpleName()
												+ " Tapjoy connected");
							}

							@Override
							public void connectFail() {
								
								Log.d("CeramahIslam",
										getClass().getSimpleName()
												+ " Tapjoy connects FAILED");
							}

						});
		// On first run the key is missing, so the value "close" is written and spending stays
		// enabled. On later runs spending is disabled only once the value is "open".
		if (mPrefs.contains(JAWA_PREFERENCES_OPEN)) {
			if (mPrefs.getString(JAWA_PREFERENCES_OPEN, "").equalsIgnoreCase(
					"open")) {
				tvInfoOpen
						.setText("Anda sudah membuka semua kata/kalimat yang ada. Silahkan klik Download untuk mendownload game/aplikasi lainnya.");

				spendPoints.setEnabled(false);
				pointsTextView.setText("");
			}
		} else {
			editor.putString(JAWA_PREFERENCES_OPEN, JAWA_PREFERENCES_OPEN);
			editor.commit();
		}

		Button offers = (Button) result.findViewById(R.id.OffersButton);
		offers.setOnClickListener(this);

		return (result);
	}

	public void onClick(View v) {
		
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.OffersButton:
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
				break;
			case R.id.SpendPointsButton:
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
				pointsTextView.setText("Updating Points(pls wait)..");
				break;
			}
		}
	}

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			pointsTextView.setText(displayText);

			// intSpendPoint is 1 after a spend request, 2 when the balance was below 10, and 0
			// after a failed balance query, in which case only displayText is shown.
			if (intSpendPoint == 1) {
				tvInfoOpen
						.setText("Terima kasih. Anda sudah membuka semua kata/kalimat yang ada. Silahkan restart Aplikasi untuk melihatnya. Klik Download untuk mendownload game/aplikasi lainnya.");

				spendPoints.setEnabled(false);
				pointsTextView.setText("");
			} else if (intSpendPoint == 2) {
				pointsTextView
						.setText(displayText
								+ ".Maaf, point tidak mencukupi.Pastikan Anda sudah mendownload, install dan menjalankan game/aplikasi nya.");
			}

		}

	};
	private int intSpendPoint = 0;

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		currency_name = currencyName;
		point_total = pointTotal;
		displayText = currencyName + ": " + pointTotal;

		// Example: a balance of 12 requests spending 10 and stores "open" at once, before
		// getSpendPointsResponse arrives. A balance of 7 shows the currency name and 7, followed
		// by the insufficient-points note.
		if (point_total >= 10) {

			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(10, this);
			// update shared preferences
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(JAWA_PREFERENCES_OPEN, "open");
			editor.commit();
			intSpendPoint = 1;
		} else {
			intSpendPoint = 2;
		}

		mHandler.post(mUpdateResults);

	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i("EASY_APP", "getTapPoints error: " + error);
		displayText = "Unable to retrieve points from server.Pls try again and make sure you have internet connection.";
		intSpendPoint = 0;
		mHandler.post(mUpdateResults);
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {

		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		displayText = currencyName + ": " + pointTotal;
		// intSpendPoint is still 1 from getUpdatePoints, so the runnable shows the unlocked
		// message again and clears the points text.
		mHandler.post(mUpdateResults);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {

		Log.i("EASY_APP", "spendTapPoints error: " + error);
		displayText = "Spend Tap Points: " + error;
		mHandler.post(mUpdateResults);
	}
}
