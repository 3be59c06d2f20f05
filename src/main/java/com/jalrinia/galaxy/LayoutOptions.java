/*
 * reset() builds the title, four captions and eight buttons, pairs the buttons by row, and gives
 * each pair images that reflect the current setting. show() starts a slide-in and hide() a
 * slide-out. update() moves everything by the eased offset each frame and, once a slide-out ends,
 * sets App.layoutHidden so that App.changeStage() can switch. The layout never acts on a click
 * itself; the caller reads the public buttons' clicked flags.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

/**
 * Options title and four rows (music, sound, vibration, lock), each a caption and an ON/OFF
 * button pair. Everything slides in from the left, as LayoutDifficulty does.
 */
public final class LayoutOptions extends GameObject {
	public Button musicOn;
	public Button musicOff;
	public Button soundOn;
	public Button soundOff;
	public Button vibrateOn;
	public Button vibrateOff;
	public Button lockOn;
	public Button lockOff;
	private Label titleLabel;
	private Label[] captions;
	private Button[] buttons;
	/**
	 * False after finish(); update() and draw() then do nothing until show() or reset().
	 */
	private boolean running;
	/**
	 * True during a slide-in, false during a slide-out.
	 */
	private boolean entering;
	/**
	 * Runs from 0 to 1 along the current slide and is held at 1 once it passes.
	 */
	private float progress;

	/**
	 * Builds the widgets, with images that show the current settings. It leaves the layout in
	 * the slide-out state, so show() must follow.
	 */
	public final void reset() {
		this.titleLabel = new Label();
		this.titleLabel.setWidth(LayoutUtils.dp(48));
		this.titleLabel.setHeight(LayoutUtils.dp(48));
		this.titleLabel.setColor(-202639);
		this.titleLabel.getPainter().setBold();
		this.titleLabel.setTextSize(LayoutUtils.dp(56));
		this.titleLabel.setTextResource(R.string.res_options);

		int[] captionIds = { R.string.res_music, R.string.res_sound, R.string.res_vibration, R.string.res_lock };
		this.captions = new Label[captionIds.length];
		for (int i = 0; i < captionIds.length; i++) {
			this.captions[i] = new Label();
			this.captions[i].setWidth(LayoutUtils.dp(140));
			this.captions[i].setHeight(LayoutUtils.dp(48));
			this.captions[i].setColor(-1);
			this.captions[i].setTextSize(LayoutUtils.dp(28));
			this.captions[i].setLineAlign((byte) 1);
			this.captions[i].setTextResource(captionIds[i]);
		}

		// Buttons are ordered in on/off pairs, one pair per row: 2i is ON and 2i+1 is OFF for row
		// i. update() relies on this order when it places them.
		this.buttons = new Button[8];
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i] = new Button();
			this.buttons[i].setWidth(LayoutUtils.dp(64));
			this.buttons[i].setHeight(LayoutUtils.dp(48));
			this.buttons[i].setSound(Game.getSound(217));
		}
		this.musicOn = this.buttons[0];
		this.musicOff = this.buttons[1];
		this.soundOn = this.buttons[2];
		this.soundOff = this.buttons[3];
		this.vibrateOn = this.buttons[4];
		this.vibrateOff = this.buttons[5];
		this.lockOn = this.buttons[6];
		this.lockOff = this.buttons[7];
		// Images reflect the settings at reset time; a later change does not show until reset()
		// runs again.
		setImages(this.musicOn, this.musicOff, Game.isMusicEnabled());
		setImages(this.soundOn, this.soundOff, Game.isSoundEnabled());
		setImages(this.vibrateOn, this.vibrateOff, Game.isVibrateEnabled());
		setImages(this.lockOn, this.lockOff, Util.locked);

		this.progress = 0.0F;
		this.entering = false;
		this.running = true;
	}

	/**
	 * The enabled flag selects a different bitmap for each button of the pair.
	 */
	private static void setImages(Button on, Button off, boolean enabled) {
		on.setImages(Game.getBitmap(enabled ? 48 : 49), null, null);
		off.setImages(Game.getBitmap(enabled ? 47 : 46), null, null);
	}

	@Override
	public final void show() {
		this.running = true;
		this.progress = 0.0F;
		this.active = true;
		this.entering = true;
	}

	@Override
	public final void hide() {
		this.progress = 0.0F;
		this.entering = false;
		// active drops at once, but running stays true, so update() still slides the layout out
		// and then sets App.layoutHidden.
		this.active = false;
	}

	/**
	 * Stops both update and draw, and clears App.layoutHidden.
	 */
	public final void finish() {
		this.running = false;
		// Cleared so that a finished layout leaves no stale hidden signal for App.changeStage().
		App.layoutHidden = false;
	}

	@Override
	public final void update() {
		if (!this.running)
			return;

		// Steps of 0.06 pass 1 on the 17th update, at about 1.02, and the 18th update clamps
		// progress to 1. For a slide-out, the 18th update is when App.layoutHidden is first set.
		if (this.progress < 1.0F) {
			this.progress += 0.06F;
		} else {
			this.progress = 1.0F;
			// Set again on every update after the slide-out ends, not only once.
			if (!this.entering)
				App.layoutHidden = true;
		}

		// dx runs from -320 design units to 0 when entering and from 0 to -320 when leaving, so at
		// the hidden end the layout sits one full design width to the left.
		int dx = (int) (this.entering
				? MathUtils.easeOutQuad(LayoutUtils.dp(-320), 0, this.progress)
				: MathUtils.easeOutQuad(0, LayoutUtils.dp(-320), this.progress));
		// The title is placed 24 units left of centre, which is half its 48-unit width.
		this.titleLabel.setPosition(dx + Game.halfGameWidth - LayoutUtils.dp(24), LayoutUtils.dp(30));
		for (int i = 0; i < this.captions.length; i++) {
			// Rows are 75 units apart starting at 130, so they sit at 130, 205, 280 and 355.
			int y = LayoutUtils.dp(130 + 75 * i);
			this.captions[i].setPosition(dx + LayoutUtils.dp(20), y);
			// ON sits at x 170 and OFF at 244; with 64-unit buttons this leaves a 10-unit gap,
			// since 170 + 64 = 234.
			this.buttons[2 * i].setPosition(dx + LayoutUtils.dp(170), y);
			this.buttons[2 * i + 1].setPosition(dx + LayoutUtils.dp(244), y);
		}
		// Buttons update after they are placed, so a click is tested against this frame's
		// positions.
		for (int i = 0; i < this.buttons.length; i++)
			this.buttons[i].update();
	}

	@Override
	public final void draw() {
		if (!this.running)
			return;

		this.titleLabel.draw();
		for (int i = 0; i < this.captions.length; i++)
			this.captions[i].draw();
		for (int i = 0; i < this.buttons.length; i++)
			this.buttons[i].draw();
	}
}
