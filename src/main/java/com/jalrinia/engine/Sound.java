package com.jalrinia.engine;

/**
 * Represents a sound resource.
 */
public final class Sound {
	
	protected int streamId;
	protected int soundId;
	
	public Sound(int soundId) {
		this.soundId = soundId;
	}
	
	/**
	 * Plays the current sound. If still playing, sounds will be restarted
	 * with no delay. 
	 */
	public final void play() {
		if (Game.soundEnabled && Game.soundPool != null) {
			// A stream id of 0 means no stream is held; stopping the old stream makes a replay
			// restart the sound instead of overlapping it.
			if (streamId != 0) {	
				Game.soundPool.stop(streamId);
				streamId = 0;
			}
			streamId = Game.soundPool.play(soundId, Game.savedVolume, Game.savedVolume, 0, 0, 1f);
		}
		
	}
	
}
