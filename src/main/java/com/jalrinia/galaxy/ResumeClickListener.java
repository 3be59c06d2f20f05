/*
 * Dialog button handler that resets App.startTime to the current time and then tells the held
 * StagePlay to resume the game.
 */
package com.jalrinia.galaxy;

import android.content.DialogInterface;

import java.util.Date;

final class ResumeClickListener implements DialogInterface.OnClickListener {
	
	final StagePlay play;

	ResumeClickListener(StagePlay play) {
		this.play = play;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		App.startTime = new Date().getTime();
		play.resumeGame();
	}
}
