package com.jalrinia.galaxy;

import com.jalrinia.engine.GameStage;

public final class StageMenu extends GameStage {
	public static boolean inGame;

	public LayoutMenu menu;
	public LayoutQuit quitDialog;

	public StageMenu() {
		menu = new LayoutMenu();
		quitDialog = new LayoutQuit();
	}

	@Override
	public final void start() {
		App.musicId = -1;
		App.musicPlaying = false;

		menu.buildButtons();
		// Fade follows inGame, which StageMode.stop clears.
		menu.fadeEnabled = inGame;
		menu.show();

		if (App.musicPlay != null && !App.musicPlay.isPlaying()) {
			App.musicPlay.openAndPlay();
		}
		quitDialog.buildButtons();
	}

	@Override
	public final void stop() {
		// Back while the menu shows opens the quit dialog. Back while the dialog shows closes it
		// and restores the menu.
		if (menu.active) {
			menu.fadeEnabled = true;
			menu.hide();
			quitDialog.show();
			postStageMessage(0);
		} else {
			if (this.menu != null)
				this.menu.show();

			if (quitDialog != null)
				quitDialog.hide();

			App.musicPlaying = false;
		}
	}

	@Override
	public final void update() {
		App.stopMusic();
		quitDialog.update();

		if (quitDialog.yesButton.clicked) {
			// Yes reloads the whole game. No returns to the menu.
			App.reloadGame();
		}

		if (quitDialog.noButton.clicked) {
			menu.show();
			quitDialog.hide();
			App.musicPlaying = false;
		}

		menu.update();

		if (menu.playButton.clicked) {
			// Cleared so StageMode starts its layout without the fade.
			StageMode.difficultyPending = false;
			menu.fadeEnabled = false;
			App.musicId = 3;
			menu.hide();
		}

		if (menu.backButton.clicked) {
			menu.fadeEnabled = true;
			App.musicId = 6;
			menu.hide();
		}
	}

	@Override
	public final void draw() {
		App.drawMenu();
		menu.draw();
		quitDialog.draw();
	}

	@Override
	public final void onEnd() {
		menu.hide3();
	}
}
