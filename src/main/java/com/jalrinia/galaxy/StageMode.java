package com.jalrinia.galaxy;

import android.widget.Toast;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameStage;

public final class StageMode extends GameStage {
	public LayoutMode layout;
	public static boolean titleHidden;

	public StageMode() {
		layout = new LayoutMode();
	}

	@Override
	public final void start() {
		layout.buildButtons();
		layout.fadeEnabled = titleHidden;
		layout.show();

		App.nextStage = -1;
		App.layoutHidden = false;
	}

	@Override
	public final void stop() {
		// Clearing titleHidden makes StageMenu show its menu without the fade next time.
		StageMenu.titleHidden = false;
		App.nextStage = 1;
		layout.fadeEnabled = false;
		layout.hide();
	}

	@Override
	public final void update() {
		App.changeStage();
		layout.update();

		if (layout.challengeButton.clicked) {
			App.nextStage = 5;
			layout.fadeEnabled = true;
			layout.hide();
		}

		// Levels below 10 with no packs keep these modes locked. postStageMessage hands the id to
		// onMessage, which shows the matching toast.
		if (layout.arcadeButton.clicked) {
			if (App.selectedLevel < 10 && App.levelsDone == 0)
				postStageMessage(0);
			else {
				App.nextStage = 4;
				layout.fadeEnabled = true;
				layout.hide();
			}
		}

		if (layout.timeAttackButton.clicked) {
			if (App.selectedLevel < 10 && App.levelsDone == 0)
				postStageMessage(1);
			else {
				// This button sets TIMEATTACK mode and stage 2 before hiding the layout.
				StagePlay.gameMode = EnumGameMode.TIMEATTACK;
				App.nextStage = 2;
				layout.fadeEnabled = true;
				layout.hide();
			}
		}
	}

	@Override
	public final void draw() {
		App.drawMenu();
		layout.draw();
	}

	@Override
	public final void onMessage(int message) {
		// Ids come from postStageMessage in update: 0 for arcade, 1 for time attack. Any other
		// id is ignored.
		if (message == 0) {
			Toast.makeText(Game.getActivity(),
					R.string.res_locked_arcade,
					Toast.LENGTH_SHORT).show();
		} else if (message == 1) {
			Toast.makeText(Game.getActivity(),
					R.string.res_locked_timeattack,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onEnd() {
		layout.finish();
	}
}
