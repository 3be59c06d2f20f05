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
		App.nextStage = -1;
		App.layoutHidden = false;
		StagePlay.gameMode = EnumGameMode.ARCADE;
	}

	@Override
	public final void stop() {
		// StageMode.start reads this flag to turn its fade on.
		StageMode.titleHidden = true;
		App.nextStage = 3;
		layout.hide();
	}

	@Override
	public final void update() {
		// Handles the three buttons. Each sets a difficulty, selects stage 2 and hides the layout.
		// If several report clicked in one call, the last one checked wins.
		App.changeStage();
		layout.update();

		if (layout.topButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.EASY;
			App.nextStage = 2;
			layout.hide();
		}

		if (layout.middleButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.MEDIUM;
			App.nextStage = 2;
			layout.hide();
		}

		if (layout.bottomButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.HARD;
			App.nextStage = 2;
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
		layout.finish();
	}
}
