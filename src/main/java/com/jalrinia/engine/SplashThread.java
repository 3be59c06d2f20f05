/*
 * Records startTime, posts message 0 to start the logo, sleeps for displayTime milliseconds, and
 * then posts message 1.
 */
package com.jalrinia.engine;

/**
 * Shows the logo, waits displayTime, then asks for the target activity unless the splash stopped.
 */
final class SplashThread extends Thread {
    private final SplashActivity activity;

    SplashThread(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startTime = System.currentTimeMillis();
        activity.handler.sendEmptyMessage(0);
        try {
            Thread.sleep(activity.displayTime);
        } catch (InterruptedException e) {
            // An interrupt ends the thread without posting message 1, so the target is never
            // opened from here.
            return;
        }
        // The stopped flag is checked here and again in SplashHandler, because the splash can stop
        // after this message is posted.
        if (!activity.stopped) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
