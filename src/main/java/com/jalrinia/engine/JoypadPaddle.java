/*
 * Virtual stick placed near the bottom-left of the game area. Touches inside it store the finger's
 * offset from centerX, centerY in dragX and dragY. pressCount tracks the touches on it and is
 * lowered on release the same way as in JoypadButton.
 */
package com.jalrinia.engine;

import android.graphics.Paint;
import android.view.MotionEvent;

public class JoypadPaddle extends Joypad {
    protected int dragX;
    protected int dragY;
    private Paint basePaint = new Paint();
    private Paint knobPaint;
    private int margin;

    public JoypadPaddle() {
        this(Game.scaleSize(74), Game.getGameHeight() - Game.scaleSize(74), Game.scaleSize(64));
    }

    private JoypadPaddle(int px, int py, int rd) {
        basePaint.setColor(0x80000000);
        knobPaint = new Paint();
        knobPaint.setColor(0x80ffffff);
        // Ten percent of the radius, truncated, so radius 64 gives 6.
        margin = (int) (0.1D * rd);
        radius = rd;
        centerX = px;
        centerY = py;
    }

    @Override
    protected final void onRelease(int px, int py, MotionEvent event) {
        if (pressCount > 0)
            if (isInside(px, py)) {
                pressCount--;
                if (pressCount < 0)
                    pressCount = 0;
            } else if (!anyPointerInside(event))
                pressCount = 0;
    }

    @Override
    protected final void onPress(int px, int py) {
        if (isInside(px, py)) {
            pressCount++;
            // Offsets are relative to the centre: centerX 74 and a touch at x 100 give dragX 26,
            // and they keep their last value after release.
            dragX = px - centerX;
            dragY = py - centerY;
        }
    }

    @Override
    protected final void onMove(int px, int py) {
        if (isInside(px, py)) {
            dragX = px - centerX;
            dragY = py - centerY;
            // A finger sliding in from outside counts as one press, so the stick engages without a
            // down event inside it.
            if (pressCount == 0)
                pressCount = 1;
        }
    }
}
