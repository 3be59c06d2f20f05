/*
 * Drives the menu screens by tapping at fixed screen points and checks which stage follows, what
 * music plays and what is saved. Back from the menu asks to quit, and the options toggle music,
 * sound, vibration and Util.locked, all kept across a restart. The mode screen shows progress read
 * from saved preferences and opens arcade and time attack only once they are unlocked. The options
 * menu item steps back to the menu and then finishes the activity.
 */
package com.jalrinia.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrinia.engine.Game;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameCase {
	@Test
	public void theMenuPlaysItsTrackAndOpensTheModesAndTheOptions() {
		start();
		assertTrue(App.musicMenu.isPlaying());
		assertTrue(openModes());
		device.back();
		assertTrue(device.reach(StageMenu.class));
		device.tap(270, 420);
		assertTrue(device.reach(StageOptions.class));
	}

	@Test
	public void backAsksToQuitNoReturnsAndYesEndsTheGame() throws Exception {
		start();
		device.back();
		device.steps(20);
		// 160,370 is the dialog's choice that keeps the game open.
		device.tap(160, 370);
		device.steps(20);
		assertTrue(Game.getStage() instanceof StageMenu);
		assertTrue(openModes());
		device.back();
		device.reach(StageMenu.class);

		device.back();
		device.steps(20);
		// 160,270 is the choice that ends the game.
		device.tap(160, 270);
		assertTrue(device.until(() -> device.activity.isFinishing(), 10));
		assertFalse(Game.running);
		// Launching again shows the menu.
		restart();
		assertTrue(Game.getStage() instanceof StageMenu);
	}

	@Test
	public void optionsFlipTheirSettingAndKeepItAfterARestart() throws Exception {
		start();
		device.tap(270, 420);
		device.reach(StageOptions.class);
		// The first tap turns music off, and the switch is drawn in its off colour.
		device.tap(200, 154);
		assertFalse(Game.isMusicEnabled());
		assertFalse(App.musicMenu.isPlaying());
		assertColor(0xFF404048, 172, 132);
		// This tap makes Util.locked hold, and it stays set after the restart.
		device.tap(276, 379);
		assertTrue(Util.locked);
		device.tap(276, 154);
		assertTrue(Game.isMusicEnabled());
		assertTrue(App.musicMenu.isPlaying());
		device.tap(200, 229);
		assertFalse(Game.isSoundEnabled());
		device.tap(200, 304);
		assertFalse(Game.isVibrateEnabled());
		device.back();
		assertTrue(device.reach(StageMenu.class));

		restart();
		assertTrue(Game.isMusicEnabled());
		assertFalse(Game.isSoundEnabled());
		assertFalse(Game.isVibrateEnabled());
		assertTrue(Util.locked);
	}

	@Test
	public void theModeScreenShowsProgressAndOpensEachModeOnceUnlocked() throws Exception {
		start();
		openModes();
		StageMode mode = (StageMode) Game.getStage();
		assertEquals("Level 1", mode.layout.levelLabel.getText());
		device.tap(160, 250);
		assertEquals("Arcade is locked", ShadowToast.getTextOfLatestToast());
		device.tap(160, 360);
		assertEquals("Time attack is locked", ShadowToast.getTextOfLatestToast());
		device.tap(160, 140);
		assertTrue(device.reach(StagePack.class));

		// packCount 23 shows as "Level 24" and selectedLevel 3 as "Stage 4"; the two records show
		// as they are.
		saved("packCount", 23);
		saved("selectedLevel", 3);
		saved("arcadeRecord", 57);
		saved("timeAttackRecord", 4);
		restart();
		openModes();
		mode = (StageMode) Game.getStage();
		assertEquals("Level 24", mode.layout.levelLabel.getText());
		assertEquals("Stage 4", mode.layout.stageLabel.getText());
		assertEquals("57", mode.layout.statLabel.getText());
		assertEquals("4", mode.layout.valueLabel.getText());
		device.tap(160, 250);
		assertTrue(device.reach(StageDifficulty.class));
		device.back();
		device.reach(StageMode.class);
		device.tap(160, 360);
		assertTrue(device.reach(StagePlay.class));
		assertEquals(EnumGameMode.TIMEATTACK, StagePlay.gameMode);
	}

	@Test
	public void aDifficultyOpensArcadeAndBackReturnsToTheModes() throws Exception {
		// One finished level is enough to open arcade.
		saved("packCount", 1);
		start();
		openModes();
		device.tap(160, 250);
		device.reach(StageDifficulty.class);
		device.back();
		assertTrue(device.reach(StageMode.class));
		device.tap(160, 250);
		device.reach(StageDifficulty.class);
		// The middle button picks MEDIUM, whose arcade start is ARCADE_START[1] = 53.
		device.tap(160, 250);
		assertTrue(device.reach(StagePlay.class));
		assertEquals(EnumDifficulty.MEDIUM, StagePlay.difficulty);
		assertEquals(EnumGameMode.ARCADE, StagePlay.gameMode);
		assertEquals(53, StagePlay.stageProgress);
	}

	@Test
	public void resetGoesToTheMenuAndEndsTheGameFromThere() {
		start();
		openModes();
		// From the mode screen the item goes back to the menu; from the menu it finishes the
		// activity.
		device.menu(0);
		assertTrue(Game.getStage() instanceof StageMenu);
		device.menu(0);
		assertTrue(device.until(() -> device.activity.isFinishing(), 10));
	}
}
