/*
 * Base activity that forwards its lifecycle and key events to the static Game class. It attaches
 * itself on creation, starts and stops the game in onStart/onStop, and pauses and resumes it in
 * onPause/onResume. Any returned activity result refreshes the current stage.
 */
package com.jalrinia.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

@SuppressWarnings({"UnusedDeclaration"})
public abstract class GameActivity extends Activity {
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Game.refreshStage();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Game.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Game.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Game sees each key first; the platform's default handling runs only when Game returns
        // false.
        return Game.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Same short-circuit order as onKeyDown for key releases.
        return Game.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Game.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Game.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Game.startGame();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Game.stopGame();
    }

    // Empty static hook.
    protected static void onGameReady() {
    }
}
