package com.solnotra.jawa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.tapjoy.TapjoyConnect;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Starts MainActivity as the launcher does and turns its pager to a tab.
 */
class Tabs {

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Fragment show(MainActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Turning without smooth scrolling, then idling, lets the pager commit the tab's fragment
		// before the lookup.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// This is the tag FragmentPagerAdapter gives its fragments, so a tab that isn't attached
		// gives null.
		return activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
	}

	static GridView grid(MainActivity activity, int position) {
		return (GridView) show(activity, position).getView().findViewById(R.id.gridview_number);
	}

	/** The Tapjoy stand-in's balance: only tests may set it, the app itself never raises it. */
	private static Field balance() throws Exception {
		Field field = TapjoyConnect.class.getDeclaredField("points");
		field.setAccessible(true);
		return field;
	}

	static void setPoints(int points) throws Exception {
		// Before launch the instance is null, and setting an instance field on null throws
		// NullPointerException.
		balance().setInt(TapjoyConnect.getTapjoyConnectInstance(), points);
	}

	static int points() throws Exception {
		return balance().getInt(TapjoyConnect.getTapjoyConnectInstance());
	}

}
