/*
 * Supplies the game's 320 x 480 parameters and holds state shared by every stage: sounds, music,
 * paints, the star field, records and the stage-change handshake. loadResources() must run before
 * drawMenu(), which uses the stars and the title paint. changeStage() switches only when a next
 * stage is set and the layout has reported that it slid out.
 */
package com.jalrinia.galaxy;

import android.graphics.Paint;

import com.jalrinia.engine.AppParameters;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameApplication;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.Music;
import com.jalrinia.engine.Sound;

public final class App extends GameApplication {
	/** The in-game track. */
	public static Music musicGame;
	/** The menu track. */
	public static Music musicMenu;
	public static Sound soundCollect;
	public static Sound connectSound;

	/**
	 * Screen change: a stage sets nextStage and hides its layout; the layout sets
	 * layoutHidden once its slide-out has ended, and changeStage() then switches. -1 stays.
	 */
	public static int nextStage = -1;
	public static boolean layoutHidden;
	/** Y of the menu title. */
	public static float titleY;

	public static Paint paintDefault;
	public static Paint paintCenter;
	private static Paint paintTitle;
	private static ObjectStar[] stars;

	/** Clock of a timed run, in milliseconds. */
	public static long startTime;
	/** Challenge levels done, 0 to 160. */
	public static int levelsDone;
	/** Place of the next challenge level in its pack of 20. */
	public static int selectedLevel;
	/** Arcade record: the furthest level solved. */
	public static int arcadeRecord;
	/** Time attack record: the most levels solved in a run. */
	public static int timeAttackRecord;

	@Override
	public final AppParameters createParameters() {
		AppParameters parameters = new AppParameters();
		parameters.width = 320;
		parameters.height = 480;
		// Bitmaps 0 to 49, sounds 217 to 219, music 220 and 221.
		parameters.resourceCount = 222;
		return parameters;
	}

	/**
	 * Sounds, music, paints and the star field; Game must be attached to the activity.
	 */
	public static void loadResources() {
		soundCollect = Game.getSound(218);
		connectSound = Game.getSound(219);
		musicGame = Game.getMusic(220);
		musicMenu = Game.getMusic(221);
		// Text sizes are given in design units and converted to game pixels by
		// LayoutUtils.scale().
		paintDefault = Label.createPaint(LayoutUtils.scale(20), 0xFFFFFFFF, false, false);
		paintCenter = Label.createPaint(LayoutUtils.scale(20), 0xFFFFFFFF, false, true);
		paintTitle = Label.createPaint(LayoutUtils.scale(56), 0xFFFCE871, true, true);
		// Thirty stars, each moved and drawn on every drawMenu() call.
		stars = new ObjectStar[30];
		for (int i = 0; i < stars.length; i++)
			stars[i] = new ObjectStar();
	}

	public static void drawMenu() {
		// Draws bitmap 0 stretched over the whole game area, then the stars, then the title 90
		// design units below titleY.
		Game.drawBitmapRect(Game.getBitmap(0), 0, 0, Game.gameWidth, Game.gameHeight);
		for (int i = 0; i < stars.length; i++) {
			stars[i].update();
			stars[i].draw();
		}
		Game.drawText(Game.getString(R.string.app_name), Game.halfGameWidth, (int) titleY + LayoutUtils.scale(90), paintTitle);
	}

	public static void changeStage() {
		// If nextStage is 3 and layoutHidden is false, nothing happens. Once the layout sets
		// layoutHidden, both values are reset before setStage(), so the new stage starts with no
		// pending change.
		if (layoutHidden && nextStage != -1) {
			int stage = nextStage;
			nextStage = -1;
			layoutHidden = false;
			Game.setStage(stage);
		}
	}

	/**
	 * Ends the game as the engine does: the loops stop and the activity finishes.
	 */
	public static void quitGame() {
		Game.clearStage();
	}
}
