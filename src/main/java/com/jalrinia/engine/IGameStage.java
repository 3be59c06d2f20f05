package com.jalrinia.engine;

import android.view.View;

public interface IGameStage {
    public void start();

    public void onEnd();

    public void update();

    public void stop();

    public void onDestroy();

    public void onBackPressed();

    public View getBackground();

    public void draw();

    public boolean onTouch();

    public void onTap();

    public void onShown();

    public boolean canExit();

    public void setView(final View view);

    public void setModal(final boolean modal);

    public View getView();

    public void onStatusChanged(final int status);

    /**
     * GameView routes touches to onTouch only when the current stage is modal.
     */
    boolean isModal();
}
