/*
 * Checks that MainActivity opens with four pager tabs titled from the string resources, and that
 * the first tab's word grid is visible with three words.
 */
package com.solnotra.jawa;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensOnFourTabsTitledFromStringsWithTheFirstWordGridBuilt() {
		MainActivity activity = Tabs.launch();

		PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
		int[] titles = { R.string.title_section1, R.string.title_section2,
				R.string.title_section3, R.string.title_section4 };
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < titles.length; i++) {
			// getPageTitle returns a CharSequence, and String.equals matches it only when the
			// title is itself a String.
			assertEquals(activity.getString(titles[i]), adapter.getPageTitle(i));
		}

		GridView grid = Tabs.grid(activity, 0);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(3, grid.getAdapter().getCount());
	}

}
