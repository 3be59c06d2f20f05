/*
 * Level-pack selection stage. It reads the pack and level picked in its layout and starts that
 * level if it is unlocked, or shows a toast if it is locked. stop returns to stage 3.
 */
package com.jalrinia.galaxy;

import android.widget.Toast;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameStage;

public final class StagePack extends GameStage {
	
	public LayoutPack layout = new LayoutPack();


	@Override
	public final void draw() {
		Game.drawBitmapRect(Game.getBitmap(0), 0, 0, Game.gameWidth, Game.gameHeight);
		layout.draw();
	}


	@Override
	public final void update() {
		layout.update();
		
		if (layout.packIndex != -1 && layout.levelIndex != -1) {
			if (ManagerProgress.isUnlocked(layout.packIndex, layout.levelIndex)) {
				// Pack 0, level 0 opens stage 7 instead of the level. Every other unlocked pick
				// starts stage 2 in challenge mode.
				if (layout.packIndex == 0 && layout.levelIndex == 0) {
					Game.setStage(7);
				} else {
					StagePlay.level = layout.levelIndex;
					StagePlay.pack = layout.packIndex;
					StagePlay.gameMode = EnumGameMode.CHALLENGE;
					Game.setStage(2);
				}
			} else {
				postStageMessage(0);
			}
			
			// Setting both back to -1 consumes the pick, so each pick is acted on once.
			layout.packIndex = -1;
			layout.levelIndex = -1;
		}
	}


	@Override
	public final boolean canExit() {
		return false;
	}


	@Override
	public final void onMessage(int message) {
		// Message 0 is posted by update for a locked level.
		if (message == 0)
			Toast.makeText(Game.getActivity(), R.string.res_level_locked, Toast.LENGTH_SHORT).show();
	}


	@Override
	public final void start() {
		layout.reset();
	}


	@Override
	public final void stop() {
		StageMode.titleHidden = true;
		Game.setStage(3);
	}

}
