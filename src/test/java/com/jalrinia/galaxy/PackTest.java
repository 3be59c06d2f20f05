/*
 * Checks level access, level data and the pack screen. Unlocking follows levels done unless
 * Util.locked is off, every level line lays out and has a solution, paging and tapping open the
 * chosen level, the first level goes through the tutorial, and a solve is saved so that the pack
 * screen opens on the next level after a restart.
 */
package com.jalrinia.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalrinia.engine.Game;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PackTest extends GameCase {
	@Test
	public void aLevelIsOpenUpToTheNextToPlayOrWhenTheLockIsOff() {
		// With 21 levels done and the lock on, pack 1 level 1 is open and the level after it is
		// not; with the lock off a late level is open too.
		App.levelsDone = 21;
		Util.locked = true;
		assertTrue(ManagerProgress.isUnlocked(1, 1));
		assertFalse(ManagerProgress.isUnlocked(1, 2));
		Util.locked = false;
		assertTrue(ManagerProgress.isUnlocked(7, 19));
	}

	@Test
	public void everyLevelLaysOutItsDotsAndConnexionsAndCanBeSolved() throws Exception {
		List<String> lines = Levels.lines();
		assertEquals(160, lines.size());
		start();
		// The device is closed after one start, so the loop below drives StagePlay directly on
		// this thread with no game or render thread.
		device.close();
		device = null;
		StagePlay play = new StagePlay();
		// Time attack makes start() reset stageProgress through startRun, so no pack or level has
		// to be set.
		StagePlay.gameMode = EnumGameMode.TIMEATTACK;
		play.start();
		for (int i = 0; i < lines.size(); i++) {
			StagePlay.stageProgress = i;
			// The layout must parse without error, and the level must also have a path over all
			// its required connexions.
			play.layoutLevel();
			assertNotNull("level " + (i + 1), Levels.solve(lines.get(i)));
		}
		play.onEnd();
	}

	@Test
	public void theMiddlePageIsPickedAndALockedLevelSaysSo() {
		saved("packCount", 1);
		start();
		device.tap(270, 420);
		device.reach(StageOptions.class);
		// The same options tap as in MenuTest, after which Util.locked holds.
		device.tap(276, 379);
		device.back();
		device.reach(StageMenu.class);
		openPacks();
		// Dragging right to left turns to the next page, where the middle level is still locked.
		device.drag(250, 250, 150, 250, 40, 250);
		device.steps(12);
		device.tap(160, 250);
		assertEquals("Level locked", ShadowToast.getTextOfLatestToast());
		assertTrue(Game.getStage() instanceof StagePack);
		// Dragging back returns to the page whose middle level is level index 1, the next to play
		// with packCount 1.
		device.drag(60, 250, 280, 250);
		device.steps(12);
		device.tap(160, 250);
		assertTrue(device.reach(StagePlay.class));
		assertEquals(EnumGameMode.CHALLENGE, StagePlay.gameMode);
		assertEquals(1, StagePlay.stageProgress);
	}

	@Test
	public void theTutorialRunsBackLeavesItAndSkipPlaysLevelOne() {
		start();
		openPacks();
		device.tap(160, 250);
		assertTrue(device.reach(StageTutorial.class));
		// Waits up to 180 steps for the tutorial to set tutorialMode.
		assertTrue(device.until(() -> StagePlay.tutorialMode, 180));
		device.back();
		assertTrue(device.reach(StagePack.class));
		device.tap(160, 250);
		device.reach(StageTutorial.class);
		device.tap(160, 390);
		assertTrue(device.reach(StagePlay.class));
		assertEquals(EnumGameMode.CHALLENGE, StagePlay.gameMode);
		assertEquals(0, StagePlay.stageProgress);
	}

	@Test
	public void aSolvedLevelOpensTheNextOnThePackScreenAfterARestart() throws Exception {
		// Level index 1; solving it raises levelsDone from 1 to 2, and after the restart the pack
		// screen opens on index 2.
		playChallenge(1);
		solve();
		assertEquals(2, App.levelsDone);
		restart();
		openPacks();
		device.tap(160, 250);
		device.reach(StagePlay.class);
		assertEquals(2, StagePlay.stageProgress);
	}
}
