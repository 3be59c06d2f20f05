/*
 * Options screen stage. It draws the menu backdrop and an options layout, and on each update
 * checks four on/off button pairs: music, sound, vibration and screen lock. A click on either
 * button of a pair swaps the images of both buttons and applies the setting, so the pair's look
 * follows its state. Lock changes and onEnd save preferences through Util. start clears
 * App.nextStage and stop sets it to 1.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameStage;

public final class StageOptions extends GameStage {
	
	public LayoutOptions layout = new LayoutOptions();
	
	
	@Override
	public final void draw() {
		App.drawMenu();
		layout.draw();
	}

	
	@Override
	public final void update() {
		App.changeStage();
		layout.update();

		// A click on musicOn turns music off: musicOn gets bitmap 49 and musicOff bitmap 46, and a
		// menu track that is playing is paused before the flag is cleared.
		if (layout.musicOn.clicked) {
			layout.musicOn.setImages(Game.getBitmap(49), null, null);
			layout.musicOff.setImages(Game.getBitmap(46), null, null);
			// musicMenu can be null, so it is checked before use.
			if (App.musicMenu != null && App.musicMenu.isPlaying())
				App.musicMenu.pause();
			Game.setMusicEnabled(false);
		}
		
		// The reverse swap, with bitmaps 48 and 47, turns music back on first and then starts the
		// menu track if it is not already playing.
		if (layout.musicOff.clicked) {
			layout.musicOn.setImages(Game.getBitmap(48), null, null);
			layout.musicOff.setImages(Game.getBitmap(47), null, null);
			Game.setMusicEnabled(true);
			if (App.musicMenu != null && !App.musicMenu.isPlaying())
				App.musicMenu.play();
		}

		if (layout.soundOn.clicked) {
			layout.soundOn.setImages(Game.getBitmap(49), null, null);
			layout.soundOff.setImages(Game.getBitmap(46), null, null);
			Game.setSoundEnabled(false);
		}

		if (layout.soundOff.clicked) {
			layout.soundOn.setImages(Game.getBitmap(48), null, null);
			layout.soundOff.setImages(Game.getBitmap(47), null, null);
			Game.setSoundEnabled(true);
		}

		if (layout.vibrateOn.clicked) {
			layout.vibrateOn.setImages(Game.getBitmap(49), null, null);
			layout.vibrateOff.setImages(Game.getBitmap(46), null, null);
			Game.setVibrateEnabled(false);
		}

		if (layout.vibrateOff.clicked) {
			layout.vibrateOn.setImages(Game.getBitmap(48), null, null);
			layout.vibrateOff.setImages(Game.getBitmap(47), null, null);
			Game.setVibrateEnabled(true);
		}
		
		// Clicking lockOn clears the lock and clicking lockOff sets it. Both save straight away
		// instead of waiting for onEnd.
		if (layout.lockOn.clicked) {
			layout.lockOn.setImages(Game.getBitmap(49), null, null);
			layout.lockOff.setImages(Game.getBitmap(46), null, null);
			Util.locked = false;
			Util.savePreferences(Game.getActivity());
		}

		if (layout.lockOff.clicked) {
			layout.lockOn.setImages(Game.getBitmap(48), null, null);
			layout.lockOff.setImages(Game.getBitmap(47), null, null);
			Util.locked = true;
			Util.savePreferences(Game.getActivity());
		}
	}

	
	@Override
	public final void onEnd() {
		Util.savePreferences(Game.getActivity());
		layout.finish();
	}

	
	@Override
	public final void onMessage(int message) {
	}

	
	@Override
	public final void start() {
		layout.reset();
		layout.show();
		// No screen change is pending while this screen is open. stop() sets nextStage to 1.
		App.nextStage = -1;
		App.layoutHidden = false;
	}

	@Override
	public final void stop() {
		StageMenu.titleHidden = true;
		App.nextStage = 1;
		layout.hide();
	}

}
