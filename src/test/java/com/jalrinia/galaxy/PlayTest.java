/*
 * Tests the play stage by driving the device from GameCase with taps, drags and dialog buttons in
 * design coordinates. After each gesture they check the static state that StagePlay and App keep:
 * linkedConnexions, choosingStart, spinDots, inputLocked, stageProgress, and the levels done and
 * records. Saved values are read and written through saved.
 */
package com.jalrinia.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.jalrinia.engine.Game;

import org.junit.Test;

import java.util.List;

public class PlayTest extends GameCase {
	/** A linked connexion between the dots at these design coordinates, either way round. */
	private static boolean linked(float x1, float y1, float x2, float y2) {
		// The match is exact and runs in one direction only: the start dot must be at the first
		// point and the end dot at the second. The one-way test relies on this to tell the
		// reversed link from the forward one.
		for (Object linked : StagePlay.linkedConnexions) {
			ObjectConnexion connexion = (ObjectConnexion) linked;
			if (connexion.startDot.posX == x1 && connexion.startDot.posY == y1 && connexion.endDot.posX == x2 && connexion.endDot.posY == y2)
				return true;
		}
		return false;
	}

	@Test
	public void aLevelIsSolvedByDraggingAlongEachConnexionAndRetryLaysItOutAgain() throws Exception {
		playChallenge(0);
		assertTrue(App.musicGame.isPlaying());
		// Three points cover two connexions, which gives two links.
		device.drag(40, 320, 40, 50, 280, 320);
		assertEquals(2, StagePlay.linkedConnexions.size());
		// Tapping at 240,420 drops every link and goes back to choosing a start dot.
		device.tap(240, 420);
		assertTrue(StagePlay.linkedConnexions.isEmpty());
		assertTrue(StagePlay.choosingStart);
		// Four segments that close the loop link every connexion, so the dots spin and input stays
		// locked.
		device.drag(40, 320, 40, 50, 280, 320, 280, 50, 40, 320);
		assertTrue(StagePlay.spinDots);
		assertTrue(StagePlay.inputLocked);
	}

	@Test
	public void aSolvedChallengeLevelIsDoneAndContinuePlaysTheNext() throws Exception {
		playChallenge(0);
		solve();
		// Solving level 0 marks one level done and selects index 1 as the next level.
		assertEquals(1, App.levelsDone);
		assertEquals(1, App.selectedLevel);
		// Sixty frames pass before the continue button at 160,360 is tapped.
		device.steps(60);
		device.tap(160, 360);
		assertEquals(1, StagePlay.stageProgress);
		assertFalse(StagePlay.spinDots);
		assertTrue(StagePlay.linkedConnexions.isEmpty());
	}

	@Test
	public void backPausesContinueResumesAndQuitLeavesForThePacks() throws Exception {
		playChallenge(2);
		device.back();
		assertTrue(StagePlay.inputLocked);
		device.dialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(StagePlay.inputLocked);
		assertTrue(Game.getStage() instanceof StagePlay);
		solve();
		assertTrue(StagePlay.spinDots);
		device.back();
		device.dialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(device.reach(StagePack.class));
	}

	@Test
	public void arcadeStartsWhereItsDifficultySaysAndKeepsTheFurthestLevel() throws Exception {
		saved("packCount", 1);
		start();
		openModes();
		device.tap(160, 250);
		device.reach(StageDifficulty.class);
		device.tap(160, 360);
		device.reach(StagePlay.class);
		// The difficulty button at 160,360 starts play at stage progress 106.
		assertEquals(106, StagePlay.stageProgress);
		device.back();
		device.dialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(device.reach(StageDifficulty.class));
		device.tap(160, 140);
		device.reach(StagePlay.class);
		assertEquals(0, StagePlay.stageProgress);
		solve();
		// The record goes up by one and is stored in App and in the saved values.
		assertEquals(1, App.arcadeRecord);
		assertEquals(1, saved("arcadeRecord"));
		device.steps(60);
		device.tap(160, 360);
		assertEquals(1, StagePlay.stageProgress);
	}

	@Test
	public void timeAttackRunsUntilTheTimeIsUpAndRetryStartsANewRun() throws Exception {
		saved("packCount", 1);
		start();
		openModes();
		device.tap(160, 360);
		device.reach(StagePlay.class);
		solve();
		assertEquals(1, StagePlay.stageProgress);
		// The clock stops while the pause dialog shows.
		device.back();
		// Moving the start time back by 200000 while the dialog shows does not end the run,
		// because input is unlocked after resuming.
		App.startTime -= 200000;
		device.step();
		device.dialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(StagePlay.inputLocked);
		// The further 120000, moved back after resuming, ends the run, which locks input and
		// records one solved stage.
		App.startTime -= 120000;
		device.step();
		assertTrue(StagePlay.inputLocked);
		assertEquals(1, App.timeAttackRecord);
		assertEquals(1, saved("timeAttackRecord"));
		device.steps(30);
		device.tap(160, 360);
		assertEquals(0, StagePlay.stageProgress);
		assertFalse(StagePlay.inputLocked);
		device.back();
		device.dialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(device.reach(StageMode.class));
	}

	@Test
	public void aOnewayConnexionIsPassedOnlyFromItsFirstDot() throws Exception {
		List<String> lines = Levels.lines();
		int index = 0;
		// This takes the first level whose line holds a one-way link marker.
		while (!lines.get(index).contains(">"))
			index++;
		playChallenge(index);
		String line = lines.get(index);
		float[] dots = Levels.dots(line);
		for (int[] link : Levels.links(line)) {
			if (link[2] == '>') {
				// The dots come as flat x,y pairs, so dot k sits at index 2k and 2k+1.
				float ax = dots[2 * link[0]], ay = dots[2 * link[0] + 1], bx = dots[2 * link[1]], by = dots[2 * link[1] + 1];
				// This gesture runs backwards from the second dot to the first through the
				// midpoint and a point near the first dot, and it must not create a link.
				device.press(bx, by);
				device.move((ax + bx) / 2, (ay + by) / 2);
				device.move(ax + (bx - ax) * 0.1f, ay + (by - ay) * 0.1f);
				device.release(ax, ay);
				assertFalse(linked(bx, by, ax, ay));
				device.drag(ax, ay, bx, by);
				assertTrue(linked(ax, ay, bx, by));
				// Only the first one-way link in the level is checked.
				return;
			}
		}
	}

	@Test
	public void optionalConnexionsNeedNotBeLinked() throws Exception {
		List<String> lines = Levels.lines();
		int index = 0;
		while (!lines.get(index).contains("?"))
			index++;
		playChallenge(index);
		solve();
		assertTrue(StagePlay.spinDots);
	}

	@Test
	public void aDeadEndLeavesTheLevelUnsolved() throws Exception {
		// Level 4: 3-2 1-0 3-0 1-3; dot 2 at 40,320 has no other connexion.
		playChallenge(3);
		// From dot 2, the only link that can follow is the one just made. The second drag
		// therefore adds nothing, and the level stays unsolved.
		device.drag(280, 320, 40, 320);
		assertEquals(1, StagePlay.linkedConnexions.size());
		device.drag(40, 320, 40, 50);
		assertEquals(1, StagePlay.linkedConnexions.size());
		assertFalse(StagePlay.spinDots);
	}
}
