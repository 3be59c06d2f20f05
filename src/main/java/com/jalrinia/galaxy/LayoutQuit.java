/*
 * buildButtons() must run before show(). It makes the question label and two 300 x 80 unit
 * buttons, parked off screen at x 400 and inactive. show() restarts progress at 0 and slides in,
 * and hide() reverses from the current progress. update() eases x between 400 and 10 units and
 * turns active off once progress is back at 0. Clicks are read from the public buttons after
 * update().
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

/**
 * The quit question with a yes and a no button. They slide in from the right on show and back out
 * on hide; nothing updates or draws once the slide-out has ended.
 */
public final class LayoutQuit extends GameObject {
	public Button yesButton;
	public Button noButton;
	private Label questionLabel;
	private boolean showing;
	private float progress;

	public final void buildButtons() {
		this.questionLabel = new Label();
		this.questionLabel.setWidth(LayoutUtils.dp(300));
		this.questionLabel.setHeight(LayoutUtils.dp(48));
		this.questionLabel.setColor(-1);
		this.questionLabel.getPainter().setBold();
		this.questionLabel.setTextSize(LayoutUtils.dp(32));
		this.questionLabel.setTextResource(R.string.res_ask_quit);
		this.yesButton = buildButton(R.string.res_yes);
		this.noButton = buildButton(R.string.res_no);
		this.progress = 0.0F;
		this.showing = false;
		this.active = false;
	}

	/**
	 * Height is set before init(), because the text layout uses it; setTextSize() needs the paint
	 * that init() creates.
	 */
	private Button buildButton(int textId) {
		Button button = new Button();
		button.setPosX(LayoutUtils.dp(400));
		button.setWidth(LayoutUtils.dp(300));
		button.setHeight(LayoutUtils.dp(80));
		button.init();
		button.setTextSize(LayoutUtils.dp(28));
		button.setImages(Game.getBitmap(29), Game.getBitmap(30), Game.getBitmap(30));
		button.layout();
		button.setTextResource(textId);
		button.setSound(Game.getSound(217));
		return button;
	}

	@Override
	public final void show() {
		this.active = true;
		this.showing = true;
		this.progress = 0.0F;
	}

	@Override
	public final void hide() {
		// Slides out from wherever the slide-in has got to.
		this.showing = false;
	}

	@Override
	public final void update() {
		if (!this.active)
			return;

		if (this.showing) {
			// Progress rises by 0.06 each update and can pass 1 by one step before the next update
			// sets it back to 1.
			this.progress = this.progress < 1.0F ? this.progress + 0.06F : 1.0F;
		} else if (this.progress > 0.0F) {
			// Counts down from wherever the slide-in reached, so a hide in mid-slide returns in
			// fewer steps. Progress can dip just below 0 before the next update resets it and
			// deactivates the layout.
			this.progress -= 0.06F;
		} else {
			this.progress = 0.0F;
			this.active = false;
		}

		// Progress 0 puts everything at x 400, past the 320-unit width; progress 1 puts it at x
		// 10.
		int x = (int) MathUtils.easeOutQuad(LayoutUtils.dp(400), LayoutUtils.dp(10), this.progress);
		this.questionLabel.setPosition(x, LayoutUtils.dp(150));
		this.yesButton.setPosition(x, LayoutUtils.dp(230));
		this.noButton.setPosition(x, LayoutUtils.dp(330));
		this.yesButton.update();
		this.noButton.update();
	}

	@Override
	public final void draw() {
		if (this.active) {
			this.questionLabel.draw();
			this.yesButton.draw();
			this.noButton.draw();
		}
	}
}
