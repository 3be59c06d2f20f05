package com.jalrinia.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

public final class GameView extends SurfaceView {
    public GameView(final Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        boolean rv;

        // In the top-level touch mode, touches bypass TouchScreen. Only an active stage sees them.
        if (Game.touchMode == Game.TOUCH_MODE_TOPLEVEL) {
            final IGameStage stage;

            stage = StageManager.currentStage;

            if (stage != null && stage.isActive()) {
                // the active stage handles the event
                rv = stage.onTouch();
            } else {
                // Returning true consumes the touch so nothing beneath receives it.
                rv = true;
            }
        } else {
            rv = TouchScreen.onTouchEvent(event);
        }

        return rv;
    }
}
