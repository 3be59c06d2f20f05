package com.jalrinia.engine;

import java.util.ArrayList;

/**
 * Keeps the list of game stages and switches between them.
 * 
 * Stages subclass {@link GameStage} and are added with
 * {@link #addStage(GameStage)}. They are identified by their position in the
 * list, starting at 1. Switching to the stage -1 ends the game.
 */
public final class StageManager {
	private static ArrayList stages;
	private static boolean started;
	private static boolean ended;
	private static boolean resetRequested;
	private static int stageIndex;
	public static IGameStage currentStage;

	public static boolean isExiting() {
		return stageIndex == Game.GAME_STAGE_QUIT;
	}
	
	public static int getStageCount() {
		return (stages == null)? 0 :stages.size();
	}
	/**
	 * Resumes all of the added stages, marks the manager as started and
	 * switches to the stage selected before.
	 */
	public static void finish() {
		ensureInitialized();
		if (ended)
			return;
		ended = true;
		final ArrayList stages = StageManager.stages;
		final int size = stages.size();
		if (size > 0) {
			for (int i=0; i<size; i++)
				((GameStage)stages.get(i)).resume();
		}
		started = true;
		currentStage = null;
		int index = stageIndex;
		// Resetting the index first makes the stored index differ from the current one, so the
		// switch always runs unless the stored index is itself -1.
		stageIndex = -1;
		switchStage(index);
	}
	
	/**
	 * Requests a switch to the first stage. Once {@link #finish()} has been
	 * called this method only calls {@link Game#requestRender()} and no stage
	 * will be changed.
	 */
	public static void restart() {
		if (!ended)
			switchStage(1);
		else
			Game.requestRender();
	}
	

	/**
	 * Adds a new stage, identified by its position in the list (starting at 1).
	 * Stages added after {@link #finish()} are ignored.
	 * 
	 * @param stage
	 *            a new {@link GameStage} to add
	 * @return the given stage
	 */
	public static GameStage addStage(GameStage stage) {
		if (!ended) {
			ensureInitialized();
			// The status is the 0-based position, one less than the stage's index; the first stage
			// gets status 0 and index 1.
			stage.setStatus(stages.size());
			stages.add(stage);
		}
		return stage;
	}
	
	
	/**
	 * Requests the stages to be cleared on the next {@link #updateStages()}.
	 */
	public static void requestReset() {
		resetRequested = true;
	}
	
	
	/**
	 * Switches the current {@link GameStage} to the one identified by the 
	 * index. Nothing happens if the index is the same as the current one.
	 * 
	 * @param index
	 *            the index of the new {@link GameStage} to start
	 */
	public static void switchStage(final int index) {
		// Before finish only the index is stored; finish applies it later.
		if (started) {
			if (stageIndex != index) {
				//Ends the current stage before creating any new one
				if (currentStage != null) {
					currentStage.onEnd();
					currentStage.setActive(false);
				}
				stageIndex = index;
				// Choosing -1 stops the game and requests a reset, which updateStages carries out.
				if (stageIndex == Game.GAME_STAGE_QUIT) {
					//Reset
					resetRequested = true;
					currentStage = null;
					Game.running = false;
				} else {
					// An index above the stage count throws from ArrayList.get; zero or any
					// negative index other than -1 selects stage 1.
					if (stageIndex > 0)
						currentStage = (IGameStage)stages.get(stageIndex - 1);
					else {
						if (stages != null) {
							if (stages.size() > 0) {
								stageIndex = 1;
								currentStage = (IGameStage)stages.get(stageIndex - 1);
							}else {
								throw new RuntimeException("Invalid Stage Index");
							}
						} else {
							throw new RuntimeException("Invalid Stage Index");
						}
					}
					//Starts the new stage
					currentStage.start();
					currentStage.setActive(true);
				}
			}
		} else {
			stageIndex = index;
		}
	}
	

	/**
	 * Gets the current {@link IGameStage} the {@link Game} is executing.
	 * 
	 * @return the current {@link IGameStage}
	 */
	public static IGameStage getCurrentStage() {
		return currentStage;
	}

	/**
	 * State is reset only when the list is null, that is on first use or after a reset.
	 */
	private static void ensureInitialized() {
		if (stages == null) {
			started = false;
			currentStage = null;
			stageIndex = 0;
			stages = new ArrayList();
		}
	}

	/**
	 * Every call ends the current stage and pauses all stages; a pending reset drops the list, so
	 * stages must be added and finish called again.
	 */
	public static void updateStages() {
		if (currentStage != null)
			currentStage.onEnd();
		final ArrayList stages = StageManager.stages;
		if (stages != null) {
			final int size = stages.size();
			if (size > 0) {
				for (int i=0; i<size; i++)
					((GameStage)stages.get(i)).pause();
			}
		}
		if (resetRequested) {
			ended = false;
			resetRequested = false;
			started = false;
			currentStage = null;
			StageManager.stages = null;
			stageIndex = 0;
		}
	}

	/**
	 * @return the stageId of the current GameStage
	 */
	public static int getStageIndex() {
		return stageIndex;
	}
	
}
