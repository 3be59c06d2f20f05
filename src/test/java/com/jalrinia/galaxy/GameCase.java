/*
 * Base for the game tests: each test creates a Device through start(), drives it with taps and
 * drags, and @After closes it. Preferences written with saved() before start() are read by the
 * game as an earlier run's. The helpers chain screen taps to reach the mode screen, the pack
 * screen or a challenge level, and solve() drags through the solution that Levels finds for the
 * current level.
 */
package com.jalrinia.galaxy;

import android.preference.PreferenceManager;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Tests start the game on a Device and end it after each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCase {
	Device device;

	/** A preference as an earlier run left it; call before start(). */
	static void saved(String key, int value) {
		// commit() writes at once, so the game sees the value when it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
	}

	static int saved(String key) {
		// -1 marks a key that is not stored.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, -1);
	}

	/** The displayed colour, within a few steps of the art's colour. */
	void assertColor(int expected, int x, int y) {
		int actual = device.pixel(x, y);
		// Each of the four 8-bit channels must differ by less than 8: 0x3050C0 against 0x3457BD
		// passes, because 4, 7 and 3 are all under 8.
		for (int shift = 0; shift < 32; shift += 8)
			assertTrue(String.format("%08x at %d,%d", actual, x, y), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 8);
	}

	void start() {
		device = new Device();
		// Twenty steps let the menu finish appearing.
		device.steps(20);
	}

	void restart() throws InterruptedException {
		device.close();
		start();
	}

	/** From the menu to the mode screen. */
	boolean openModes() {
		device.tap(160, 190);
		return device.reach(StageMode.class);
	}

	/** From the menu to the pack screen. */
	void openPacks() {
		openModes();
		device.tap(160, 140);
		device.reach(StagePack.class);
	}

	/** Plays challenge level 1 + index, which the pack screen opens on as the next to play. */
	void playChallenge(int index) {
		// packCount set to index makes the pack screen open on level index as the next to play.
		saved("packCount", index);
		start();
		openPacks();
		device.tap(160, 250);
		// Level 0 passes through the tutorial, whose button at 160,390 leads on to play.
		if (index == 0) {
			device.reach(StageTutorial.class);
			device.tap(160, 390);
		}
		device.reach(StagePlay.class);
	}

	/** Drags through the level's solution path, over its required connexions only. */
	void solve() throws Exception {
		// The level is chosen by StagePlay.stageProgress, and its required path is turned into
		// drag points.
		String line = Levels.lines().get(StagePlay.stageProgress);
		device.drag(Levels.route(line, Levels.solve(line)));
	}

	@After
	public void close() throws InterruptedException {
		// device can be null when a test has already closed it.
		if (device != null)
			device.close();
	}
}
