/*
 * Relays surface lifecycle callbacks to Game: creation, size changes with the new width and
 * height, and destruction. The holder and pixel format are not passed on.
 */
package com.jalrinia.engine;

import android.view.SurfaceHolder;

public final class GameSurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        Game.onSurfaceChanged(width, height);
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        Game.onSurfaceCreated();
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        Game.onSurfaceDestroyed();
    }
}
