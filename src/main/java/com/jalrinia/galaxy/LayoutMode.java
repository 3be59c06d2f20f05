/*
 * Builds and animates a mode-selection screen of three stacked buttons and three rows of label
 * pairs that slide in from the right and leave to the right. buildButtons() creates every item and
 * starts an exit slide, show() and hide() restart the slide in either direction, and finish()
 * stops all updating and drawing. update() runs once per frame, advancing one shared progress
 * value and easing each item's x between scaled endpoints while its y stays fixed. Label text
 * reads App.levelsDone, App.selectedLevel and the two record fields only inside buildButtons(), so
 * show() never refreshes it. When an exit slide ends, update() reports it through
 * App.layoutHidden, and finish() clears it.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

/**
 * Mode layout with three buttons and six labels. They slide in from the right and leave to the
 * right. Whether it updates and draws depends on running, not on the inherited active flag.
 */
public final class LayoutMode extends GameObject {

    /**
     * Filled by buildButtons(). update() and draw() use these without null checks, so
     * buildButtons() must run before show() lets a frame reach them.
     */
    public Button challengeButton;
    public Button arcadeButton;
    public Button timeAttackButton;
    /**
     * The labels form three rows of left/right pairs: levelLabel and stageLabel at y scale(160),
     * infoLabel and statLabel at scale(270), and tipLabel and valueLabel at scale(380). Each row
     * sits just below the button at scale(100), scale(210) or scale(320).
     */
    public Label levelLabel;
    public Label stageLabel;
    public Label infoLabel;
    public Label statLabel;
    public Label tipLabel;
    public Label valueLabel;
    /**
     * When true, update() also writes App.titleY each frame, easing it in on entry and out on
     * exit.
     */
    public boolean fadeEnabled;

    /**
     * Gates update() and draw(). buildButtons() and show() set it and only finish() clears it, so
     * hide() alone never stops drawing.
     */
    private boolean running;
    /**
     * Shared by every item's easing. It grows by 0.06 per update() and is reset to 0 by show(),
     * hide() and buildButtons().
     */
    private float progress;
    /**
     * Picks the easing endpoints: true eases items in from the right, and false eases them out to
     * scale(400).
     */
    private boolean entering;

    @Override
    public void show() {
        // Resetting progress means a show() during an exit slide restarts the entry from its start
        // positions rather than reversing from where the items stand.
        this.running = true;
        this.progress = 0f;
        this.active = true;
        this.entering = true;
    }

    @Override
    public void hide() {
        // Starts the exit slide. running stays true, so update() keeps animating everything out
        // until finish() clears it.
        this.progress = 0f;
        this.entering = false;
        this.active = false;
    }

    /* Build buttons for this layout */
    public void buildButtons() {

        // Challenge button
        this.challengeButton = new Button(); {
            // These setPosX and setPosY values last only until the first update(), which places
            // every item with setPosition. The entry slide itself starts at scale(300), not at
            // this -300.
            this.challengeButton.setPosX(LayoutUtils.scale(-300));
            this.challengeButton.setPosY(LayoutUtils.scale(80));
            this.challengeButton.setWidth(LayoutUtils.scale(300));
            this.challengeButton.setHeight(LayoutUtils.scale(80));
            this.challengeButton.init();
            this.challengeButton.setTextSize(LayoutUtils.scale(28));
            this.challengeButton.setImages(Game.getBitmap(29), Game.getBitmap(30), Game.getBitmap(30));
            this.challengeButton.layout();
            this.challengeButton.setTextResource(R.string.res_challenge);
            this.challengeButton.setSound(Game.getSound(217));
        }

        // Arcade button
        this.arcadeButton = new Button(); {
            // Set up like the challenge button; only its y and text resource differ.
            this.arcadeButton.setPosX(LayoutUtils.scale(-300));
            this.arcadeButton.setPosY(LayoutUtils.scale(200));
            this.arcadeButton.setWidth(LayoutUtils.scale(300));
            this.arcadeButton.setHeight(LayoutUtils.scale(80));
            this.arcadeButton.init();
            this.arcadeButton.setTextSize(LayoutUtils.scale(28));
            this.arcadeButton.setImages(Game.getBitmap(29), Game.getBitmap(30), Game.getBitmap(30));
            this.arcadeButton.layout();
            this.arcadeButton.setTextResource(R.string.res_arcade);
            this.arcadeButton.setSound(Game.getSound(217));
        }

        // Time attack button
        this.timeAttackButton = new Button(); {
            // Same setup again for the third row.
            this.timeAttackButton.setPosX(LayoutUtils.scale(-300));
            this.timeAttackButton.setPosY(LayoutUtils.scale(320));
            this.timeAttackButton.setWidth(LayoutUtils.scale(300));
            this.timeAttackButton.setHeight(LayoutUtils.scale(80));
            this.timeAttackButton.init();
            this.timeAttackButton.setTextSize(LayoutUtils.scale(28));
            this.timeAttackButton.setImages(Game.getBitmap(29), Game.getBitmap(30), Game.getBitmap(30));
            this.timeAttackButton.layout();
            this.timeAttackButton.setTextResource(R.string.res_timeattack);
            this.timeAttackButton.setSound(Game.getSound(217));
        }

        // Level label
        this.levelLabel = new Label(); {
            // Every label gets the same 48 by 48 size, background and text colour. Left-column
            // labels pass 1 to setLineAlign and right-column labels pass 2.
            this.levelLabel.setPosX(LayoutUtils.scale(-300));
            this.levelLabel.setPosY(LayoutUtils.scale(130));
            this.levelLabel.setWidth(LayoutUtils.scale(48));
            this.levelLabel.setHeight(LayoutUtils.scale(48));
            this.levelLabel.setBackgroundColor(-10284579);
            this.levelLabel.getPainter().setDefaults();
            this.levelLabel.getPainter().setColor(0xFFFFFFFF);
            this.levelLabel.setTextSize(LayoutUtils.scale(20));
            // The shown level is levelsDone + 1, capped at 160. For example, levelsDone 158 shows
            // 159, and 159 or more shows 160.
            this.levelLabel.setText(Game.getString(R.string.res_level) + " " + String.valueOf(App.levelsDone < 160 ? App.levelsDone + 1 : 160));
            this.levelLabel.setLineAlign((byte) 1);
        }

        // Stage label
        this.stageLabel = new Label(); {
            this.stageLabel.setPosX(LayoutUtils.scale(-300));
            this.stageLabel.setPosY(LayoutUtils.scale(130));
            this.stageLabel.setWidth(LayoutUtils.scale(48));
            this.stageLabel.setHeight(LayoutUtils.scale(48));
            this.stageLabel.setBackgroundColor(-10284579);
            this.stageLabel.getPainter().setDefaults();
            this.stageLabel.getPainter().setColor(0xFFFFFFFF);
            this.stageLabel.setTextSize(LayoutUtils.scale(20));
            // Once levelsDone reaches 160, the stage number is fixed at 20 instead of selectedLevel
            // + 1. The "%1s" placeholder is replaced as plain text, not passed through
            // String.format.
            this.stageLabel.setText(Game.getString(R.string.stage).replace("%1s", String.valueOf(App.levelsDone < 160 ? App.selectedLevel + 1 : 20)));
            this.stageLabel.setLineAlign((byte) 2);
        }

        // Info label
        this.infoLabel = new Label(); {
            this.infoLabel.setPosX(LayoutUtils.scale(-300));
            this.infoLabel.setPosY(LayoutUtils.scale(250));
            this.infoLabel.setWidth(LayoutUtils.scale(48));
            this.infoLabel.setHeight(LayoutUtils.scale(48));
            this.infoLabel.setBackgroundColor(-10284579);
            this.infoLabel.getPainter().setDefaults();
            this.infoLabel.getPainter().setColor(0xFFFFFFFF);
            this.infoLabel.setTextSize(LayoutUtils.scale(20));
            // Fixed resource text, unlike its right-hand partner statLabel, which shows a number.
            this.infoLabel.setTextResource(R.string.hits);
            this.infoLabel.setLineAlign((byte) 1);
        }

        // Stat label
        this.statLabel = new Label(); {
            this.statLabel.setPosX(LayoutUtils.scale(-300));
            this.statLabel.setPosY(LayoutUtils.scale(250));
            this.statLabel.setWidth(LayoutUtils.scale(48));
            this.statLabel.setHeight(LayoutUtils.scale(48));
            this.statLabel.getPainter().setDefaults();
            this.statLabel.getPainter().setColor(0xFFFFFFFF);
            this.statLabel.setBackgroundColor(-10284579);
            this.statLabel.setTextSize(LayoutUtils.scale(20));
            // App.arcadeRecord is read once here, so a new record appears only after
            // buildButtons() runs again.
            this.statLabel.setText(String.valueOf(App.arcadeRecord));
            this.statLabel.setLineAlign((byte) 2);
        }

        // Tip label
        this.tipLabel = new Label(); {
            this.tipLabel.setPosX(LayoutUtils.scale(-300));
            this.tipLabel.setPosY(LayoutUtils.scale(370));
            this.tipLabel.setWidth(LayoutUtils.scale(48));
            this.tipLabel.setHeight(LayoutUtils.scale(48));
            this.tipLabel.setBackgroundColor(-10284579);
            this.tipLabel.getPainter().setDefaults();
            this.tipLabel.getPainter().setColor(0xFFFFFFFF);
            this.tipLabel.setTextSize(LayoutUtils.scale(20));
            this.tipLabel.setTextResource(R.string.res_best_level);
            this.tipLabel.setLineAlign((byte) 1);
        }

        // Value label
        this.valueLabel = new Label(); {
            this.valueLabel.setPosX(LayoutUtils.scale(-300));
            this.valueLabel.setPosY(LayoutUtils.scale(370));
            this.valueLabel.setWidth(LayoutUtils.scale(48));
            this.valueLabel.setHeight(LayoutUtils.scale(48));
            this.valueLabel.setBackgroundColor(-10284579);
            this.valueLabel.getPainter().setDefaults();
            this.valueLabel.getPainter().setColor(0xFFFFFFFF);
            this.valueLabel.setTextSize(LayoutUtils.scale(20));
            // Same one-time read for App.timeAttackRecord.
            this.valueLabel.setText(String.valueOf(App.timeAttackRecord));
            this.valueLabel.setLineAlign((byte) 2);
        }

        // Starts in the exiting state. Until show() is called, update() slides everything off to
        // the right and then sets App.layoutHidden.
        this.running = true;
        // active is left unchanged here, unlike in show() and hide().
        this.progress = 0f;
        this.entering = false;
    }

    /* Hide this layout */
    public void finish() {
        // Also stops update(), so once this has run nothing in this class sets App.layoutHidden
        // back to true.
        this.running = false;
        // progress and entering are left as they are, so only show() or buildButtons() sets
        // running again and restarts a slide from progress 0.
        App.layoutHidden = false;
    }

    @Override
    public void update() {
        if (!running) return;

        // Progress updates
        if (progress < 1f) {
            // Starting from 0, the 17th call lifts progress to about 1.02. The 18th call takes the
            // else branch, clamps progress to 1 and, when exiting, sets App.layoutHidden.
            progress += 0.06f;
        } else {
            progress = 1f;
            if (!entering) {
                // Set on every frame once the exit slide has ended. finish() is the call here that
                // clears it again.
                App.layoutHidden = true;
            }
        }

        // Adjust layout position
        if (entering) {
            // On entry, buttons ease from scale(300) to scale(10), left labels from scale(300) to
            // scale(30), and right labels from scale(500) to scale(240). A label pair therefore
            // starts 200 apart and ends 210 apart.
            if (fadeEnabled)
                App.titleY = MathUtils.easeOutQuad(LayoutUtils.scale(-200), LayoutUtils.scale(0), progress);
            challengeButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(10), progress), LayoutUtils.scale(100));
            levelLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(30), progress), LayoutUtils.scale(160));
            stageLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(500), LayoutUtils.scale(240), progress), LayoutUtils.scale(160));
            arcadeButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(10), progress), LayoutUtils.scale(210));
            infoLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(30), progress), LayoutUtils.scale(270));
            statLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(500), LayoutUtils.scale(240), progress), LayoutUtils.scale(270));
            timeAttackButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(10), progress), LayoutUtils.scale(320));
            tipLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(300), LayoutUtils.scale(30), progress), LayoutUtils.scale(380));
            valueLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(500), LayoutUtils.scale(240), progress), LayoutUtils.scale(380));
        } else {
            // On exit the title's target is the plain -200, not scale(-200) as its starting value
            // is on entry.
            if (fadeEnabled)
                App.titleY = MathUtils.easeOutQuad(LayoutUtils.scale(0), -200f, progress);
            // Every item ends at scale(400) whatever its rest position. In the same number of
            // frames, buttons travel scale(390) and right labels only scale(160), so the right
            // labels move more slowly.
            challengeButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(10), LayoutUtils.scale(400), progress), LayoutUtils.scale(100));
            levelLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(30), LayoutUtils.scale(400), progress), LayoutUtils.scale(160));
            stageLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(240), LayoutUtils.scale(400), progress), LayoutUtils.scale(160));
            arcadeButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(10), LayoutUtils.scale(400), progress), LayoutUtils.scale(210));
            infoLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(30), LayoutUtils.scale(400), progress), LayoutUtils.scale(270));
            statLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(240), LayoutUtils.scale(400), progress), LayoutUtils.scale(270));
            timeAttackButton.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(10), LayoutUtils.scale(400), progress), LayoutUtils.scale(320));
            tipLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(30), LayoutUtils.scale(400), progress), LayoutUtils.scale(380));
            valueLabel.setPosition((int) MathUtils.easeOutQuad(LayoutUtils.scale(240), LayoutUtils.scale(400), progress), LayoutUtils.scale(380));
        }

        // Only the buttons get update(); the labels are just positioned and drawn.
        challengeButton.update();
        arcadeButton.update();
        timeAttackButton.update();
    }

    @Override
    public void draw() {
        // Nothing here checks progress or layoutHidden. After an exit slide ends, the items keep
        // being drawn at scale(400) until finish() clears running.
        if (running) {

            // Items
            challengeButton.draw();
            arcadeButton.draw();
            timeAttackButton.draw();
            levelLabel.draw();
            stageLabel.draw();
            infoLabel.draw();
            statLabel.draw();
            valueLabel.draw();
            tipLabel.draw();
        }
    }
}
