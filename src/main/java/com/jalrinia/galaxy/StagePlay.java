/*
 * Runs one puzzle level at a time: the level lines are read from assets once, the line at
 * stageProgress is turned into pooled dots and connexions, and each update pass turns presses into
 * a chosen dot before the connexions update. Path state lives in static fields, so it outlives
 * this stage instance and is shared by every method here: linkedConnexions, currentSelection,
 * inputLocked and the solved flag. checkProgress raises solved, and the next update acts on it by
 * mode. Time attack advances at once, challenge records the level and arcade the record, and both
 * then show the end layout. stop and resumeGame bracket a pause by freezing the time attack clock
 * and locking input.
 */
package com.jalrinia.galaxy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameArrayDyn;
import com.jalrinia.engine.GameStage;
import com.jalrinia.engine.TouchScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

/**
 * The game. The player presses a start dot, then drags along connexions, one after another,
 * until every NORMAL and ONEWAY connexion is linked. Levels come from assets/levels.txt.
 */
public final class StagePlay extends GameStage {
	/** A time attack run lasts two minutes. */
	private static final long RUN_TIME = 120000;
	/** First arcade level for EASY, MEDIUM and HARD. */
	private static final int[] ARCADE_START = { 0, 53, 106 };

	/**
	 * Challenge position, mapped by start() to stageProgress = pack * 20 + level, so pack 2 and
	 * level 5 give level 45.
	 */
	public static int pack;
	public static int level;
	public static EnumGameMode gameMode = EnumGameMode.CHALLENGE;
	public static EnumDifficulty difficulty = EnumDifficulty.EASY;
	public static boolean tutorialMode;
	/** The level being played, 0 to 159. */
	public static int stageProgress;
	/** Linked connexions in the order of the path; the last one ends at the current dot. */
	public static ArrayList linkedConnexions = new ArrayList();
	/**
	 * The dot the path ends at; it is null after layoutLevel until a press picks a start.
	 */
	public static ObjectDot currentSelection;
	/**
	 * layoutLevel sets it, and while it holds, pickDot accepts a press on any dot as the start.
	 */
	public static boolean choosingStart;
	/**
	 * Blocks pickDot; it is set when the level is solved, when time runs out and during a pause.
	 */
	public static boolean inputLocked;
	/** Keeps the drag handles where they are; set while the pause dialog shows. */
	public static boolean freezeDrag;
	/** Set once the level is solved. */
	public static boolean spinDots;

	/**
	 * Pools are static so that the static refresh and check methods can reach them; start() builds
	 * new ones each time the stage starts.
	 */
	private static GameArrayDyn dots;
	private static GameArrayDyn connexions;
	/**
	 * Raised by checkProgress and cleared by update on its next pass, so each solve is handled
	 * once.
	 */
	private static boolean solved;
	/**
	 * Cached for the process: it is read on the first start only and then indexed by
	 * stageProgress.
	 */
	private static String[] levels;

	private LayoutEndPack endPack;
	private LayoutGameOver gameOver;
	private Button retryButton;
	/** Time attack: time left at App.startTime, or at the pause while paused. */
	private long timeLeft;
	/**
	 * The time attack score: levels solved in the current run.
	 */
	private int levelsSolved;
	/**
	 * Makes the end of a run handled once, even though timeLeft() stays at or below zero
	 * afterwards.
	 */
	private boolean timeUp;
	/**
	 * While set, timeLeft() returns the stored value, so the clock does not run behind the pause
	 * dialog.
	 */
	private boolean paused;

	@Override
	public final void start() {
		// Levels are read only when the static cache is empty, so later starts skip the asset
		// read.
		if (levels == null)
			levels = readLevels();
		dots = new DotPool(this);
		connexions = new ConnexionPool(this);
		endPack = new LayoutEndPack();
		gameOver = new LayoutGameOver();
		// The retry button sits in the bottom strip, scale(125) high, where update ignores presses
		// for dot picking.
		retryButton = new Button(LayoutUtils.scale(170), Game.gameHeight - LayoutUtils.scale(100), LayoutUtils.scale(140),
				LayoutUtils.scale(80), Game.getString(R.string.res_retry), Game.getBitmap(29), Game.getBitmap(30));
		retryButton.setTextSize(LayoutUtils.scale(28));
		retryButton.setSound(Game.getSound(217));
		paused = false;

		// Picks the first level by mode: pack 1 and level 3 give 23, arcade MEDIUM (ordinal 1)
		// gives ARCADE_START[1] = 53, and time attack restarts the run at 0.
		if (gameMode == EnumGameMode.CHALLENGE)
			stageProgress = pack * 20 + level;
		else if (gameMode == EnumGameMode.ARCADE)
			stageProgress = ARCADE_START[difficulty.ordinal()];
		else
			startRun();
		// Must come after stageProgress is set, since it lays out levels[stageProgress].
		layoutLevel();

		// The menu track may be null, so it is paused only when present.
		if (App.musicMenu != null)
			App.musicMenu.pause();
		App.musicGame.openAndPlay();
	}

	/**
	 * Restarts a time attack run at the first level with the full RUN_TIME measured from now.
	 */
	private void startRun() {
		stageProgress = 0;
		levelsSolved = 0;
		timeUp = false;
		timeLeft = RUN_TIME;
		App.startTime = new Date().getTime();
	}

	/**
	 * Keeps only non-empty lines that do not start with '#', so the array index equals the level
	 * number; a read failure becomes a RuntimeException and stops the start.
	 */
	private static String[] readLevels() {
		ArrayList lines = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Game.getApplication().getAssets().open("levels.txt")));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.length() > 0 && line.charAt(0) != '#')
					lines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return (String[]) lines.toArray(new String[0]);
	}

	/**
	 * Lays out level stageProgress afresh: "x,y ... | a-b a>b a?b ...", see levels.txt.
	 */
	final void layoutLevel() {
		// Clears every piece of per-level state, so a retry or a next level begins with nothing
		// linked, no dot chosen and input open.
		dots.clear();
		connexions.clear();
		linkedConnexions.clear();
		currentSelection = null;
		choosingStart = true;
		inputLocked = false;
		freezeDrag = false;
		spinDots = false;
		solved = false;

		// A line is dots before '|' and connexions after it: "10,20 30,40 | 0-1" gives two dots
		// and one NORMAL connexion from dot 0 to dot 1.
		String[] parts = levels[stageProgress].split("\\|");
		String[] points = parts[0].trim().split(" +");
		ObjectDot[] placed = new ObjectDot[points.length];
		for (int i = 0; i < points.length; i++) {
			String[] xy = points[i].split(",");
			// Dot coordinates in the file are unscaled; LayoutUtils.scale maps them to the screen.
			placed[i] = (ObjectDot) dots.spawn();
			placed[i].place(LayoutUtils.scale(Integer.parseInt(xy[0])), LayoutUtils.scale(Integer.parseInt(xy[1])));
		}
		for (String link : parts[1].trim().split(" +")) {
			// Scanning starts at 1 because the first character is a digit; for "12>3", at stops at
			// 2, kind is '>', and the ends are dots 12 and 3. Any kind other than '>' or '?' gives
			// NORMAL.
			int at = 1;
			while (Character.isDigit(link.charAt(at)))
				at++;
			char kind = link.charAt(at);
			ObjectConnexion connexion = (ObjectConnexion) connexions.spawn();
			connexion.setup(placed[Integer.parseInt(link.substring(0, at))], placed[Integer.parseInt(link.substring(at + 1))],
					kind == '>' ? EnumConnexionType.ONEWAY : kind == '?' ? EnumConnexionType.OPTIONAL : EnumConnexionType.NORMAL);
		}
	}

	/**
	 * Makes the current dot the end of the path, activates the unlinked connexions that leave it
	 * and deactivates the others. A NORMAL or OPTIONAL connexion that ends there is turned round;
	 * a ONEWAY one leaves only from its own first dot.
	 */
	public static void refreshConnexions() {
		// With links present, the current dot is always the end of the last link, so a press
		// elsewhere cannot move it; with none, the dot pickDot chose stays.
		if (!linkedConnexions.isEmpty())
			currentSelection = ((ObjectConnexion) linkedConnexions.get(linkedConnexions.size() - 1)).endDot;

		for (int i = 0; i < connexions.size(); i++) {
			ObjectConnexion connexion = (ObjectConnexion) connexions.get(i);
			boolean free = !linkedConnexions.contains(connexion);
			// Turns a free two-way connexion so that its startDot is the current dot; a ONEWAY one
			// ending here is never turned and so stays inactive.
			if (free && connexion.type != EnumConnexionType.ONEWAY && connexion.endDot == currentSelection)
				connexion.swapEnds();
			if (free && connexion.startDot == currentSelection) {
				connexion.activate();
				// Puts the drag handle back at the start dot of each newly active connexion.
				connexion.projection = 0;
				connexion.nearestPoint.x = connexion.startDot.posX;
				connexion.nearestPoint.y = connexion.startDot.posY;
			} else {
				connexion.deactivate();
			}
		}
	}

	/**
	 * Marks the current dot alone as selected; with a null selection every dot is cleared.
	 */
	public static void refreshDots() {
		for (int i = 0; i < dots.size(); i++) {
			ObjectDot dot = (ObjectDot) dots.get(i);
			dot.selected = dot == currentSelection;
		}
	}

	/**
	 * The level is solved once every NORMAL and ONEWAY connexion is linked.
	 */
	public static void checkProgress() {
		// OPTIONAL connexions never hold this up, and a level with no others counts as solved on
		// the first call.
		for (int i = 0; i < connexions.size(); i++) {
			ObjectConnexion connexion = (ObjectConnexion) connexions.get(i);
			if (connexion.type != EnumConnexionType.OPTIONAL && !connexion.linked)
				return;
		}
		// spinDots guards the handover, so repeated calls after a solve raise solved only once per
		// level.
		if (!spinDots) {
			spinDots = true;
			inputLocked = true;
			solved = true;
		}
	}

	/**
	 * A press on a dot picks it as the start while choosingStart; a press on the current dot
	 * takes up the path again.
	 */
	private static void pickDot() {
		// Every dot under the touch is tried, so if several contain it the last one in the pool
		// wins.
		for (int i = 0; i < dots.size(); i++) {
			ObjectDot dot = (ObjectDot) dots.get(i);
			if (dot.containsTouch() && (choosingStart || dot == currentSelection)) {
				currentSelection = dot;
				refreshDots();
				refreshConnexions();
			}
		}
	}

	/**
	 * Counts down from the stored time since App.startTime: with 120000 stored and 30000 ms gone,
	 * 90000 remain.
	 */
	private long timeLeft() {
		return paused ? timeLeft : timeLeft - (new Date().getTime() - App.startTime);
	}

	@Override
	public final void update() {
		// Handles the end of the run once: the best score is kept and saved, input is locked and
		// the result layout is shown.
		if (gameMode == EnumGameMode.TIMEATTACK && !timeUp && timeLeft() <= 0) {
			timeUp = true;
			inputLocked = true;
			App.timeAttackRecord = Math.max(App.timeAttackRecord, levelsSolved);
			ManagerProgress.save();
			gameOver.showResult(RUN_TIME, levelsSolved);
		}

		// Presses in the bottom strip are left to the retry button and never pick a dot.
		if (!inputLocked && TouchScreen.down && TouchScreen.y < Game.gameHeight - LayoutUtils.scale(125))
			pickDot();
		// Runs after pickDot, so connexions activated by this frame's press update in the same
		// pass.
		connexions.update();

		// In arcade the record is the count of levels reached: solving level 53 makes it at least
		// 54.
		if (solved) {
			solved = false;
			if (gameMode == EnumGameMode.TIMEATTACK) {
				levelsSolved++;
				nextLevel();
			} else {
				if (gameMode == EnumGameMode.CHALLENGE) {
					ManagerProgress.setLevelDone(stageProgress);
				} else {
					App.arcadeRecord = Math.max(App.arcadeRecord, stageProgress + 1);
					ManagerProgress.save();
				}
				endPack.show();
			}
		}

		endPack.update();
		// Continue goes to the next level, which nextLevel lays out.
		if (endPack.continueButton.clicked) {
			endPack.hide();
			nextLevel();
		}

		gameOver.update();
		// A retry from the game-over layout restarts the whole run from level 0 with a fresh
		// clock.
		if (gameOver.retryButton.clicked) {
			gameOver.hide();
			startRun();
			layoutLevel();
		}

		// The strip's retry works only with no layout on top; it lays the level out again without
		// touching the clock.
		if (!endPack.active && !gameOver.active) {
			retryButton.update();
			if (retryButton.clicked)
				layoutLevel();
		}
	}

	/**
	 * At level 159 nothing happens, so the solved last level stays on screen with input still
	 * locked.
	 */
	private void nextLevel() {
		if (stageProgress < 159) {
			stageProgress++;
			layoutLevel();
		}
	}

	@Override
	public final void draw() {
		// Draw order gives the layering: background, connexions under dots, the bottom strip, and
		// the overlays last on top.
		Game.drawBitmapRect(Game.getBitmap(0), 0, 0, Game.gameWidth, Game.gameHeight);
		connexions.draw();
		dots.draw();

		int strip = Game.gameHeight - LayoutUtils.scale(125);
		Game.drawBitmapRect(Game.getBitmap(5), 0, strip, Game.gameWidth, LayoutUtils.scale(125));
		// Levels are shown counting from 1.
		Game.drawText(Game.getString(R.string.res_level) + " " + (stageProgress + 1), LayoutUtils.scale(15), strip + LayoutUtils.scale(60), App.paintDefault);
		// Clamped because timeLeft() goes below zero between the moment time runs out and the
		// draw.
		if (gameMode == EnumGameMode.TIMEATTACK)
			Game.drawText(Game.getString(R.string.res_time) + " " + Util.formatTime(Math.max(0, timeLeft())), LayoutUtils.scale(15),
					strip + LayoutUtils.scale(95), App.paintDefault);
		retryButton.draw();

		if (endPack.active)
			endPack.draw();
		if (gameOver.active)
			gameOver.draw();
	}

	/**
	 * Back pauses the game behind a dialog: continue resumes, quit leaves the level.
	 */
	@Override
	public final void stop() {
		// The snapshot must be taken before paused is set, or timeLeft() would return the old
		// stored value.
		timeLeft = timeLeft();
		paused = true;
		inputLocked = true;
		freezeDrag = true;
		new AlertDialog.Builder(Game.getActivity())
				.setTitle(R.string.res_pause)
				.setPositiveButton(R.string.res_continue, new ResumeClickListener(this))
				.setNegativeButton(R.string.res_quit_level, new CancelClickListener(this))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back to the screen the level was opened from.
						StageMode.titleHidden = true;
						Game.setStage(gameMode == EnumGameMode.CHALLENGE ? 5 : gameMode == EnumGameMode.ARCADE ? 4 : 3);
					}
				})
				.show();
	}

	/**
	 * Ends the pause; ResumeClickListener has restarted the clock.
	 */
	public final void resumeGame() {
		paused = false;
		// Input stays locked when the level is already solved or the run is over.
		inputLocked = spinDots || timeUp;
		freezeDrag = false;
	}

	@Override
	public final void onEnd() {
		App.musicGame.stop();
		if (App.musicMenu != null)
			App.musicMenu.play();
		// spinDots is static, so it is cleared here or the next stage would start with it set.
		spinDots = false;
	}
}
