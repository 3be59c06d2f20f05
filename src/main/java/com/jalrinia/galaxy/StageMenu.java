/*
 * Main menu stage with a quit dialog. start builds both layouts and starts the menu music if it is
 * not playing. update routes button clicks to quit, return to the menu, play (stage 3) or options
 * (stage 6), and stop swaps between the menu and the dialog.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.GameStage;

public final class StageMenu extends GameStage {
	public static boolean titleHidden;

	public LayoutMenu menu;
	public LayoutQuit quitDialog;

	public StageMenu() {
		menu = new LayoutMenu();
		quitDialog = new LayoutQuit();
	}

	@Override
	public final void start() {
		App.nextStage = -1;
		App.layoutHidden = false;

		menu.buildButtons();
		// Fade follows titleHidden, which StageMode.stop clears.
		menu.fadeEnabled = titleHidden;
		menu.show();

		if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
			App.musicMenu.openAndPlay();
		}
		quitDialog.buildButtons();
	}

	@Override
	public final void stop() {
		// While the menu is showing, stop opens the quit dialog instead of leaving; otherwise it
		// closes the dialog and brings the menu back.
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

			App.layoutHidden = false;
		}
	}

	@Override
	public final void update() {
		App.changeStage();
		// The dialog is updated and checked before the menu.
		quitDialog.update();

		if (quitDialog.yesButton.clicked) {
			// Yes quits the game. No returns to the menu.
			App.quitGame();
		}

		if (quitDialog.noButton.clicked) {
			menu.show();
			quitDialog.hide();
			App.layoutHidden = false;
		}

		menu.update();

		if (menu.playButton.clicked) {
			StageMode.titleHidden = false;
			menu.fadeEnabled = false;
			App.nextStage = 3;
			menu.hide();
		}

		if (menu.optionsButton.clicked) {
			menu.fadeEnabled = true;
			App.nextStage = 6;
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
		menu.finish();
	}
}
