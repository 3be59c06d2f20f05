/*
 * Base application that attaches itself to Game on creation and passes configuration changes on as
 * locale updates; low memory calls Game.onDestroy and termination unregisters a debug receiver.
 * Other methods give defaults: plain parameters, no test mode, no splash or overlay view, and
 * empty start and stop hooks.
 */
package com.jalrinia.engine;

import android.app.Application;
import android.content.res.Configuration;
import android.view.View;

public abstract class GameApplication extends Application {
    public AppParameters createParameters() {
        return new AppParameters();
    }

    public static void initGame() {
    }

    public static boolean isTestMode() {
        return false;
    }

    public static View getSplashView() {
        return null;
    }

    public static View getOverlayView() {
        return null;
    }

    public void onGameStart() {
    }

    public void onGameStop() {
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Game.updateLocale(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Game.attachApplication(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Game.onDestroy();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Game.unregisterDebugReceiver();
    }
}
