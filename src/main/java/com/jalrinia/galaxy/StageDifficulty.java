package com.jalrinia.galaxy;

import com.jalrinia.engine.GameStage;

public final class StageDifficulty extends GameStage {
	public LayoutDifficulty layout;

	public StageDifficulty() {
		layout = new LayoutDifficulty();
	}

	@Override
	public final void start() {
		layout.buildLayout();
		layout.show();
		App.musicId = -1;
		App.musicPlaying = false;
		StagePlay.gameMode = EnumGameMode.ARCADE;
	}

	@Override
	public final void stop() {
		// StageMode.start reads this flag to turn its fade on.
		StageMode.difficultyPending = true;
		App.musicId = 3;
		layout.hide();
	}

	@Override
	public final void update() {
		// Handles the three buttons. Each sets a difficulty, selects music 2 and hides the layout.
		// If several report clicked in one call, the last one checked wins.
		App.stopMusic();
		layout.update();

		if (layout.topButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.EASY;
			App.musicId = 2;
			layout.hide();
		}

		if (layout.middleButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.MEDIUM;
			App.musicId = 2;
			layout.hide();
		}

		if (layout.bottomButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.HARD;
			App.musicId = 2;
			layout.hide();
		}
	}

	@Override
	public final void draw() {
		App.drawMenu();
		layout.draw();
	}

	@Override
	public final void onEnd() {
		layout.hide2();
	}
}
