/*
 * Tests the two word tabs and the locked slang tab against Robolectric's shadow MediaPlayer.
 * Before each test, every file in res/raw is registered as a playable source. Every player the app
 * creates is collected, so a test can find the player that plays a tapped word. The checks cover
 * the translation shown for a tapped word, the sound started, release of players and XML parsers
 * when the tabs are left, the toast for a sound that fails to load, and the slang tab's first-run
 * lock.
 */
package com.solnotra.jawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WordTabsTest {

	private static final String RAW = "android.resource://com.solnotra.jawa/raw/";
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	/** Every sound the app ships in res/raw can be loaded; any other can't. */
	@Before
	public void knowTheShippedSounds() {
		// Every shadow player is recorded for assertPlaying. With EMULATE, calls made in the wrong
		// state act as a real MediaPlayer's would, instead of being ignored.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
		// R.raw's fields name every shipped sound. MediaInfo(200, 0) gives each one a 200 ms
		// duration and no preparation delay. A player opened on any other source, or on the same
		// file through another URI form, finds no media info.
		for (Field sound : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(source(sound.getName()), new MediaInfo(200, 0));
		}
	}

	private static DataSource source(String file) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(RAW + file));
	}

	private static String tap(MainActivity activity, int tab, int position) {
		GridView grid = Tabs.grid(activity, tab);
		grid.getChildAt(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return word(grid);
	}

	private static String word(GridView grid) {
		// The translation view is found through the grid's parent, so it must sit in the same
		// container as the grid.
		return ((TextView) ((View) grid.getParent()).findViewById(R.id.textView_word)).getText()
				.toString();
	}

	private static List<String> keys(GridView grid) {
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// The cast fails if the grid's children are not Buttons.
			keys.add(((Button) grid.getChildAt(i)).getText().toString());
		}
		return keys;
	}

	@Test
	public void tappingAWordShowsItsTranslationAndPlaysItsSound() {
		MainActivity activity = Tabs.launch();

		assertEquals(Arrays.asList("Matur nuwun", "Sugeng enjing", "Nyuwun sewu"),
				keys(Tabs.grid(activity, 0)));
		assertEquals("Permisi", tap(activity, 0, 2));
		assertPlaying("nyuwun_sewu");

		assertEquals(Arrays.asList("Siji", "Loro", "Telu"), keys(Tabs.grid(activity, 1)));
		assertEquals("Dua", tap(activity, 1, 1));
		assertPlaying("loro");
	}

	private void assertPlaying(String file) {
		for (ShadowMediaPlayer player : players) {
			// Only a player that is started on exactly this source counts; one that was only
			// prepared or was already released does not.
			if (player.getState() == ShadowMediaPlayer.State.STARTED
					&& source(file).equals(player.getDataSource())) {
				return;
			}
		}
		throw new AssertionError("no player started for " + file);
	}

	/** Ids of the XML parsers that are open: the resources' registry drops each one closed. */
	@SuppressWarnings("unchecked")
	private static Set<Long> openParsers() throws Exception {
		// This reads a private field of Robolectric's registry, so it depends on that library's
		// internals.
		Field open = NativeObjRegistry.class.getDeclaredField("nativeObjToIdMap");
		open.setAccessible(true);
		return new HashSet<Long>(
				((Map<Long, ?>) open.get(Registries.NATIVE_RES_XML_PARSERS)).keySet());
	}

	@Test
	public void leavingTheWordTabsReleasesTheirPlayerAndParsers() throws Exception {
		// The snapshot is taken before launch, so parsers opened earlier are ignored, and
		// containsAll then fails on any parser the tabs leave open.
		Set<Long> parsers = openParsers();
		MainActivity activity = Tabs.launch();
		tap(activity, 0, 0);
		Tabs.show(activity, 1);
		// With the pager's default offscreen limit of 1, position 3 keeps only tabs 2 and 3, so
		// the views of tabs 0 and 1 are destroyed.
		Tabs.show(activity, 3);

		// The first player created must have been released, which leaves it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(parsers.containsAll(openParsers()));
	}

	@Test
	public void aSoundThatCannotLoadShowsTheToastWithoutCrashing() {
		// Setting this data source throws, but the translation must still show and the error must
		// appear as a toast.
		ShadowMediaPlayer.addException(source("siji"), new IOException("no sound"));
		MainActivity activity = Tabs.launch();

		assertEquals("Satu", tap(activity, 1, 0));
		assertEquals(" MediaPlayer Exception:java.io.IOException: no sound",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slangTabIsLockedOnFirstRun() {
		MainActivity activity = Tabs.launch();
		GridView grid = Tabs.grid(activity, 2);

		// With a fresh preferences file the key is still "close", so the grid is hidden and the
		// hint text shows instead.
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals("Silahkan buka Tab Tambah untuk keterangan lebih lanjut", word(grid));
	}

}
