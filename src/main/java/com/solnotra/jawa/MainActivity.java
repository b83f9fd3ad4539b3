/*
 * Inflates activity_main and gives its pager a SectionsPagerAdapter built from this activity and
 * the support fragment manager.
 */
package com.solnotra.jawa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Launcher activity: the four tabs of SectionsPagerAdapter in a ViewPager with a title strip.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set first, or findViewById below returns null and setAdapter throws.
		setContentView(R.layout.activity_main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));

	}

}
