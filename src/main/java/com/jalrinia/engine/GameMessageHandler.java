/*
 * Hands every message it receives to Game.handleMessage.
 */
package com.jalrinia.engine;

import android.os.Handler;
import android.os.Message;

public final class GameMessageHandler extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        Game.handleMessage(msg);
    }
}
