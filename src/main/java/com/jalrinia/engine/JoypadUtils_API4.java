/*
 * Single-touch dispatcher that forwards a MotionEvent to every joypad in a static list.
 * initJoypads must run first, because dispatchTouch returns false while the list is null or empty.
 * Each event point is converted with TouchScreen.toGameX and toGameY and broadcast, and each
 * joypad tests isInside itself. Down, move and up, cancel or outside events return true, and any
 * other action returns false.
 */
package com.jalrinia.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

public final class JoypadUtils_API4 {
    private static ArrayList joypads;

    static final boolean isTouchHandled() {
        // Joypad.anyPointerInside uses this below SDK 5, so on this path a release outside a
        // control always resets its pressCount.
        return false;
    }

    static final boolean dispatchTouch(MotionEvent event) {
        boolean handled = false;
        if (joypads != null && joypads.size() > 0) {
            int action = event.getAction();
            // The raw action is compared without masking, so multi-touch codes match none of the
            // branches.
            if (action == MotionEvent.ACTION_DOWN) {
                int x = TouchScreen.toGameX(event.getX());
                int y = TouchScreen.toGameY(event.getY());
                if (joypads != null) {
                    int size = joypads.size();
                    for (int i = 0; i < size; i++) {
                        Joypad joypad = (Joypad) joypads.get(i);
                        joypad.onPress(x, y);
                    }
                }
                handled = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                int x = TouchScreen.toGameX(event.getX());
                int y = TouchScreen.toGameY(event.getY());
                if (joypads != null) {
                    int size = joypads.size();
                    for (int i = 0; i < size; i++) {
                        Joypad joypad = (Joypad) joypads.get(i);
                        joypad.onMove(x, y);
                    }
                }
                handled = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                int x = TouchScreen.toGameX(event.getX());
                int y = TouchScreen.toGameY(event.getY());
                if (joypads != null) {
                    int size = joypads.size();
                    for (int i = 0; i < size; i++) {
                        Joypad joypad = (Joypad) joypads.get(i);
                        joypad.onRelease(x, y, event);
                    }

                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Empties the existing list, while initJoypads replaces it with a new one.
     */
    static final void clearJoypads() {
        if (joypads != null)
            joypads.clear();
    }

    static final void initJoypads() {
        joypads = new ArrayList();
    }
}
