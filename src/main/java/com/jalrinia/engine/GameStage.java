/*
 * Base stage that gives default behaviour for the IGameStage contract. start() requests a render,
 * resets the frame count and time and marks the stage started; onEnd() clears started. pause() and
 * resume() toggle a running flag, and setActive stores the flag that isActive reports. Several
 * hooks are final no-ops, so subclasses cannot change them.
 */
package com.jalrinia.engine;

import android.view.View;

public abstract class GameStage implements IGameStage {
    @Override
    public final void onShown() {
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public void start() {
        Game.requestRender();

        frameCount = 0;
        started = true;
        time = 0;
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean canExit() {
        return true;
    }

    public final void resume() {
        running = true;
    }

    public final void pause() {
        running = false;
    }

    public final void postStageMessage(final int msg) {
        // Builds a pooled Message with what 3, arg1 set to msg, arg2 set to 0 and this stage as
        // obj, and queues it on Game's handler.
        Game.messageHandler.sendMessage(Game.messageHandler.obtainMessage(3, msg, 0, this));
    }

    @Override
    public void onMessage(final int message) {
    }

    /**
     * The render loop's per-frame hook, for the stage's drawing.
     */
    @Override
    public void draw() {
    }

    /**
     * The update loop's per-pass hook, for the stage's logic.
     */
    @Override
    public void update() {
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    @Override
    public final void setActive(final boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public void onEnd() {
        started = false;
    }

    /**
     * Final and always false, so no stage can consume touches through this hook.
     */
    @Override
    public final boolean onTouch() {
        return false;
    }

    @Override
    public final View getBackground() {
        return null;
    }

    @Override
    public final void setView(final View view) {
        this.view = view;
    }

    @Override
    public final View getView() {
        return view;
    }

    public static final int STATUS_DONE = 1;
    public static final int STATUS_CANCELED = 2;

    /**
     * Each stage owns a separate focus cycle.
     */
    public FocusBag focusBag = new FocusBag();

    private int frameCount;
    private int time;
    private int status;
    private boolean started;
    private boolean active;

    private boolean running;
    private View view;
}
