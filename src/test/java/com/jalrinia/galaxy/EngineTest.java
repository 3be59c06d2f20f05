/*
 * End-to-end checks of the start: the menu is shown and drawn, a button plays a sound and changes
 * the stage, and the rate prompt appears on every fifth start until it is declined for good. A
 * positive answer on the prompt sends a view intent, or shows a toast when nothing can take it.
 * Saved preferences are set before start() so that the game reads them as an earlier run's.
 */
package com.jalrinia.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jalrinia.engine.Game;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class EngineTest extends GameCase {
	@Test
	public void gameStartsOnTheMenuWithItsButtonsDrawn() {
		start();
		assertTrue(Game.getStage() instanceof StageMenu);
		// Two sampled pixels of the drawn menu must match the expected art colours within the
		// tolerance of assertColor.
		assertColor(0xFF3050C0, 20, 160);
		assertColor(0xFF2E8B57, 300, 400);
	}

	@Test
	public void aTapOnAButtonPlaysItsSoundAndChangesTheScreen() {
		start();
		// The shadow sound pool's list of played sounds is read by reflection.
		List<?> played = ReflectionHelpers.getField(shadowOf(Game.soundPool), "playedSounds");
		device.tap(160, 190);
		assertEquals(1, played.size());
		assertTrue(device.reach(StageMode.class));
	}

	@Test
	public void theRatePromptAsksOnEveryFifthStartUntilNever() throws Exception {
		// Each start adds one: 3 becomes 4, with no prompt, and the restart makes 5, which
		// prompts.
		saved("prefStartCount", 3);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		restart();
		assertEquals(5, saved("prefStartCount"));
		// Negative sets never-ask-again, as the options save below shows.
		device.dialog(AlertDialog.BUTTON_NEGATIVE);
		// An options save keeps the counts and the choice.
		device.tap(270, 420);
		device.reach(StageOptions.class);
		device.tap(276, 379);
		assertEquals(5, saved("prefStartCount"));
		assertEquals(1, saved("prefAskedMarketCount"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("prefAsk4RateNeverAskAgain", false));
		ShadowAlertDialog.reset();
		// The count becomes 10 on restart, a fifth start, but the never flag keeps the prompt
		// away.
		saved("prefStartCount", 9);
		restart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void yesOnTheRatePromptOpensTheStorePageOrSaysThereIsNone() throws Exception {
		// The count becomes 5 on this start, so the prompt shows at once.
		saved("prefStartCount", 4);
		start();
		device.dialog(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.jalrinia.galaxy", intent.getDataString());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("prefAsk4RateNeverAskAgain", false));

		saved("prefStartCount", 9);
		restart();
		// With activity checking on, the view intent finds no handler, so the game shows its toast
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		device.dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No market found", ShadowToast.getTextOfLatestToast());
	}
}
