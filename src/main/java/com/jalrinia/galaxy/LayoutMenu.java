package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.MathUtils;

/**
 * Menu layer with a play and an options button that slide in and out. Whether it updates and draws
 * depends on running, not on the inherited active flag.
 */
public final class LayoutMenu extends GameObject {

    public Button playButton;
    public Button optionsButton;
    public boolean fadeEnabled;

    private boolean running;
    private float progress;
    private boolean entering;

    @Override
    public void show() {
        this.running = true;
        this.progress = 0f;
        this.active = true;
        this.entering = true;
    }

    @Override
    public void hide() {
        // Starts the exit slide. running stays true, so update() keeps animating the buttons out
        // until finish() clears it.
        this.progress = 0f;
        this.entering = false;
        this.active = false;
    }

    /**
     * Build buttons of this layout.
     */
    public void buildButtons() {

        // Play button
        this.playButton = new Button(); {
            // X and Y set here are replaced by setPosition on the first update() call.
            this.playButton.setPosX(LayoutUtils.scale(-300));
            this.playButton.setPosY(LayoutUtils.scale(250));
            this.playButton.setWidth(LayoutUtils.scale(300));
            this.playButton.setHeight(LayoutUtils.scale(80));
            this.playButton.init();
            this.playButton.setTextSize(LayoutUtils.scale(28));
            this.playButton.setImages(Game.getBitmap(29), Game.getBitmap(30), Game.getBitmap(30));
            this.playButton.layout();
            this.playButton.setTextResource(R.string.res_play);
            this.playButton.setSound(Game.getSound(217));
        }

        // Options button
        this.optionsButton = new Button(); {
            this.optionsButton.setPosX(LayoutUtils.scale(-300));
            this.optionsButton.setPosY(LayoutUtils.scale(370));
            this.optionsButton.setWidth(LayoutUtils.scale(150));
            this.optionsButton.setHeight(LayoutUtils.scale(150));
            this.optionsButton.setImages(Game.getBitmap(34), Game.getBitmap(35), Game.getBitmap(35));
            this.optionsButton.layout();
            this.optionsButton.setText((String) null);
            this.optionsButton.setSound(Game.getSound(217));
        }

        // Starts in the exiting state. Until show() is called, update() slides the buttons
        // off-screen and then sets App.layoutHidden.
        this.progress = 0f;
        this.entering = false;
        this.running = true;
    }

    /* Hide this layout menu */
    public void finish() {
        // Stops update and draw at once, with no exit slide.
        this.running = false;
    }

    @Override
    public void update() {
        if (!running) return;

        // Progress updates
        if (progress < 1f) {
            // At 0.06 per frame, progress reaches 1.02 on the 17th frame and is clamped to 1 on
            // the next.
            progress += 0.06f;
        } else {
            progress = 1f;
            if (!entering) {
                // Set on every frame once the exit slide has ended, not just once.
                App.layoutHidden = true;
            }
        }

        // Adjust layout position
        if (entering) {
            if (fadeEnabled)
                App.titleY = MathUtils.easeOutQuad(LayoutUtils.scale(-200), LayoutUtils.scale(0), progress);
            playButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(-300), LayoutUtils.scale(10), progress), LayoutUtils.scale(150));
            // The options button comes to rest at halfGameWidth plus scale(75), so its final spot
            // follows the screen width while the play button's does not.
            optionsButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(-300), Game.halfGameWidth + LayoutUtils.scale(75), progress), LayoutUtils.scale(380));
        } else {
            if (fadeEnabled)
                App.titleY = MathUtils.easeOutQuad(LayoutUtils.scale(0), -200f, progress);
            playButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(10), LayoutUtils.scale(-300), progress), LayoutUtils.scale(150));
            optionsButton.setPosition((int) MathUtils.easeOutQuad(Game.halfGameWidth + LayoutUtils.scale(75), LayoutUtils.scale(-300), progress), LayoutUtils.scale(380));
        }

        optionsButton.update();
        playButton.update();
    }

    @Override
    public void draw() {
        if (running) {
            playButton.draw();
            optionsButton.draw();
        }
    }
}
