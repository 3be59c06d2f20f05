/*
 * Base for on-screen touch controls covering a square around centerX, centerY; the touch
 * dispatchers call the no-op onPress, onMove and onRelease hooks, which subclasses override to
 * keep pressCount.
 */
package com.jalrinia.engine;

import android.view.MotionEvent;

public abstract class Joypad {
    protected int centerX;
    protected int centerY;
    protected int radius;
    protected boolean enabled = true;
    protected int pressCount;

    protected void onPress(int x, int y) {
    }

    protected void onMove(int x, int y) {
    }

    protected void onRelease(int x, int y, MotionEvent event) {
    }

    protected final boolean isInside(int x, int y) {
        // Inclusive square test: centre 100 and radius 32 accept 68 to 132 on both axes.
        return x >= centerX - radius && y >= centerY - radius && x <= centerX + radius && y <= centerY + radius;
    }

    protected final boolean anyPointerInside(MotionEvent event) {
        // When Game.sdkVersion is below 5 this always answers false.
        return Game.sdkVersion >= 5 ? JoypadUtils_API5.isPointerOver(this, event) : JoypadUtils_API4.isTouchHandled();
    }
}
