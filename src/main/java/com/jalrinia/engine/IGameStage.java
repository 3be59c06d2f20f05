package com.jalrinia.engine;

import android.view.View;

public interface IGameStage {
    public void start();

    public void onEnd();

    public void update();

    public void stop();

    public void onBackPressed();

    public View getBackground();

    public void draw();

    public boolean onTouch();

    public void onShown();

    public boolean canExit();

    public void setView(final View view);

    public void setActive(final boolean active);

    public View getView();

    public void onMessage(final int message);

    /**
     * GameView routes touches to onTouch only when the current stage is active.
     */
    boolean isActive();
}
