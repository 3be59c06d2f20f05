/*
 * Dialog button handler that closes the dialog it belongs to by cancelling it when clicked.
 */
package com.jalrinia.galaxy;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final StagePlay play;

	CancelClickListener(StagePlay play) {
		this.play = play;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
