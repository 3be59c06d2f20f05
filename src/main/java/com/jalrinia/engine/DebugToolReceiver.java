/*
 * Logs each broadcast's extras under the tag DebugTool; String.valueOf writes "null" when the
 * broadcast has no extras.
 */
package com.jalrinia.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the debug tool's broadcasts and logs them.
 */
public final class DebugToolReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Log.d("DebugTool", String.valueOf(intent.getExtras()));
    }
}
