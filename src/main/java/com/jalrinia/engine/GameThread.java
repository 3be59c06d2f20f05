/*
 * run() records itself as the update thread, starts a separate render thread whose loop depends on
 * the scale mode, and then runs the update loop on its own thread.
 */
package com.jalrinia.engine;

/**
 * Runs the update loop and, beside it on a thread of its own, the render loop.
 */
final class GameThread extends Thread {
    @Override
    public final void run() {
        Game.updateThread = this;
        Game.renderThread = new Thread() {
            @Override
            public void run() {
                // Any nonzero scaleMode selects the scaled loop.
                if (Game.parameters.scaleMode != 0) {
                    Game.runScaledRenderLoop();
                } else {
                    Game.runRenderLoop();
                }
            }
        };
        Game.renderThread.start();
        Game.runUpdateLoop();
    }
}
