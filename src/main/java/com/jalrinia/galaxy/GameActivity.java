package com.jalrinia.galaxy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalrinia.engine.AskForRateManager;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.StageManager;

public final class GameActivity extends com.jalrinia.engine.GameActivity {
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.loadPreferences(this);
		AskForRateManager.start();
		App.loadResources();
		ManagerProgress.load();
		// Stage ids follow the order: 1 menu, 2 play, 3 mode, 4 difficulty, 5 packs, 6 options,
		// 7 tutorial. finish() starts stage 1.
		StageManager.addStage(new StageMenu());
		StageManager.addStage(new StagePlay());
		StageManager.addStage(new StageMode());
		StageManager.addStage(new StageDifficulty());
		StageManager.addStage(new StagePack());
		StageManager.addStage(new StageOptions());
		StageManager.addStage(new StageTutorial());
		StageManager.finish();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one handled by case 0 in onOptionsItemSelected.
		MenuItem menuItem0 = menu.add(0, 0, 0, R.string.res_reset);
		menuItem0.setIcon(android.R.drawable.ic_menu_revert);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				// Reset goes to stage 1 when stages exist and stage 1 is not current. Otherwise
				// the current stage is cleared.
				if (StageManager.getStageCount() > 0) {
					if (StageManager.getStageIndex() != 1) {
						Game.setStage(1);
						break;
					}
				}

				Game.clearStage();
				break;
		}

		return true;
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// While a StagePlay is current, musicGame is resumed. Otherwise musicMenu is resumed.
		// Either one is restarted only if it exists and is stopped.
		if (Game.getStage() instanceof StagePlay) {
			if (App.musicGame != null) {
				if (!App.musicGame.isPlaying()) {
					App.musicGame.play();
				}
			}
		} else if (App.musicMenu != null) {
			if (!App.musicMenu.isPlaying()) {
				App.musicMenu.play();
			}
		}

	}
}
