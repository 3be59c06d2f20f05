/*
 * Contract for an animation: update() advances one step, and isFinished() ends the stepping.
 */
package com.jalrinia.engine;

/**
 * Stepped by its GameObject once per update until it is finished.
 */
public abstract class Animation {
    public abstract boolean isFinished();

    public abstract void update();
}
