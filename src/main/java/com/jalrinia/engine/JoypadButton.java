/*
 * On-screen button whose pressCount counts touches that began inside it; the default constructor
 * places it near the bottom-right corner with a scaled radius of 32.
 */
package com.jalrinia.engine;

import android.graphics.Paint;
import android.view.MotionEvent;

public class JoypadButton extends Joypad {
    private Paint paint = new Paint();

    public JoypadButton() {
        this(Game.getGameWidth() - Game.scaleSize(42), Game.getGameHeight() - Game.scaleSize(74), Game.scaleSize(32));
    }

    private JoypadButton(int px, int py, int rd) {
        paint.setColor(0x80000000);
        radius = rd;
        centerX = px;
        centerY = py;
    }

    @Override
    protected final void onRelease(int px, int py, MotionEvent event) {
        // A release inside drops one touch and never goes below 0; a release outside clears the
        // count only when no pointer of the event is still inside, so a finger that slid off is
        // not left counted.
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
        if (isInside(px, py))
            pressCount++;
    }
}
