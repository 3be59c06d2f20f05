/*
 * Click handler for a dialog button that shows a short "Action canceled" toast in the stored
 * context, whichever dialog or button fired it.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ActionDialog owner;
	final Context context;
	
	CancelClickListener(ActionDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(context, "Action canceled", Toast.LENGTH_SHORT).show();
	}
	
	
}
