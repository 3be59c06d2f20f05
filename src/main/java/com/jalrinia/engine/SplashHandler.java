/*
 * Handles each message on the looper of the thread that created the handler; SplashThread posts
 * message 0 and then message 1.
 */
package com.jalrinia.engine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0 starts the logo animation; message 1 opens the target activity and ends the splash.
 */
final class SplashHandler extends Handler {
    private final SplashActivity activity;

    SplashHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 0) {
            SplashActivity.startLogoAnimation(activity);
        } else if (!activity.stopped) {
            activity.startActivity(new Intent(activity, activity.targetClass));
            activity.finish();
        }
    }
}
