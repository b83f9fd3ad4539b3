package com.solnotra.jawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JawaAddFragmentTest {

	private static String text(View tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(MainActivity activity) {
		// Mode 0 is Context.MODE_PRIVATE, so this opens the same private file the app writes.
		return activity.getSharedPreferences("JawaPrefs", 0);
	}

	private static void click(View tab, int id) {
		tab.findViewById(id).performClick();
		// Idling runs any work the click posted to the main looper, so the checks see the updated
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstRunWritesCloseAndAnOpenKeyDisablesSpending() {
		MainActivity activity = Tabs.launch();
		View tab = Tabs.show(activity, 3).getView();

		assertEquals("close", prefs(activity).getString("close", null));
		assertTrue(tab.findViewById(R.id.SpendPointsButton).isEnabled());

		// commit writes the value before returning, so the next launch's tab reads "open".
		prefs(activity).edit().putString("close", "open").commit();
		tab = Tabs.show(Tabs.launch(), 3).getView();

		assertTrue(text(tab, R.id.tv_info_open).startsWith("Anda sudah membuka semua kata/kalimat"));
		assertFalse(tab.findViewById(R.id.SpendPointsButton).isEnabled());
	}

	@Test
	public void tooFewPointsOrNoServerLeaveTheSlangTabClosed() throws Exception {
		MainActivity activity = Tabs.launch();
		JawaAddFragment fragment = (JawaAddFragment) Tabs.show(activity, 3);
		Tabs.setPoints(0);

		click(fragment.getView(), R.id.SpendPointsButton);
		assertTrue(text(fragment.getView(), R.id.PointsTextView)
				.endsWith(".Maaf, point tidak mencukupi.Pastikan Anda sudah mendownload, install dan menjalankan game/aplikasi nya."));
		assertEquals("close", prefs(activity).getString("close", null));

		fragment.getUpdatePointsFailed("offline");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(fragment.getView(), R.id.PointsTextView)
				.startsWith("Unable to retrieve points from server."));
		assertTrue(fragment.getView().findViewById(R.id.SpendPointsButton).isEnabled());
	}

	@Test
	public void spendingTenOfTwelvePointsUnlocksTheSlangTabAfterARestart() throws Exception {
		MainActivity activity = Tabs.launch();
		View tab = Tabs.show(activity, 3).getView();
		Tabs.setPoints(12);

		click(tab, R.id.SpendPointsButton);

		assertEquals("open", prefs(activity).getString("close", null));
		assertTrue(text(tab, R.id.tv_info_open).startsWith("Terima kasih."));
		assertFalse(tab.findViewById(R.id.SpendPointsButton).isEnabled());
		assertEquals(2, Tabs.points());

		GridView slang = Tabs.grid(Tabs.launch(), 2);
		assertEquals(View.VISIBLE, slang.getVisibility());
		assertEquals("Mbuh", ((TextView) slang.getChildAt(0)).getText().toString());
	}

	@Test
	public void downloadOpensTheOfferWall() {
		View tab = Tabs.show(Tabs.launch(), 3).getView();

		click(tab, R.id.OffersButton);

		// The stub logs only when TapjoyLog is enabled, so this passes only if the app turned
		// logging on.
		assertTrue(ShadowLog.getLogsForTag("TapjoyConnect").stream()
				.anyMatch(log -> log.msg.startsWith("showOffers")));
	}

}
