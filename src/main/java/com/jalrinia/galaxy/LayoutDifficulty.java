/*
 * Animates a difficulty menu: a title and three buttons slide in from the left on show and back
 * out after hide. update advances one shared progress value and moves every widget from it. After
 * buildLayout creates the widgets and sets running, each update repositions them and lets the
 * buttons handle input, and draw paints them. When a slide-out completes, update raises
 * App.layoutHidden, which finish clears along with running.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

/**
 * Title and three buttons that slide horizontally between dp(-300) and their resting x. update and
 * draw do nothing until buildLayout has created the widgets and running is true.
 */
public final class LayoutDifficulty extends GameObject {
	/**
	 * Gates both update and draw. It is set by buildLayout and show, and cleared only by finish.
	 */
	private boolean running;
	/**
	 * Direction of the slide: true moves widgets in from dp(-300), false moves them back out.
	 */
	private boolean entering;
	public Label titleLabel;
	public Button topButton;
	public Button middleButton;
	public Button bottomButton;
	/**
	 * Grows by 0.06 per update and is held at 1. Since 0.06 times 17 passes 1, a slide takes about
	 * 17 frames and the clamp lands on the next one.
	 */
	private float animProgress;

	@Override
	public final void show() {
		// With entering true, update eases the widgets from off-screen in to their resting x.
		this.running = true;
		this.animProgress = 0.0F;
		this.active = true;
		this.entering = true;
	}

	@Override
	public final void hide() {
		// Leaves running set, so update keeps animating: with entering false the widgets ease back
		// toward dp(-300). Clearing active does not stop update here, which reads only running.
		this.animProgress = 0.0F;
		this.entering = false;
		this.active = false;
	}

	/**
	 * Must run before update or draw, since the widgets are null until here. It ends with entering
	 * false and progress 0, so the first frames run the slide-out path.
	 */
	public final void buildLayout() {
		this.titleLabel = new Label();
		this.titleLabel
				.setPosX(LayoutUtils
						.dp(-300));
		this.titleLabel.setPosY(LayoutUtils
				.dp(100));
		this.titleLabel.setWidth(LayoutUtils
				.dp(48));
		this.titleLabel.setHeight(LayoutUtils
				.dp(48));
		this.titleLabel.setColor(-202639);
		this.titleLabel.getPainter().setBold();
		this.titleLabel.getPainter().setStrokeColor(-820215);
		this.titleLabel.setTextSize(LayoutUtils
				.dp(64));
		this.titleLabel.setTextResource(R.string.res_arcade);
		this.titleLabel.setLineAlign((byte) 0);
		this.topButton = new Button();
		this.topButton
				.setPosX(LayoutUtils
						.dp(-300));
		this.topButton.setPosY(LayoutUtils
				.dp(150));
		this.topButton.setWidth(LayoutUtils
				.dp(300));
		this.topButton.setHeight(LayoutUtils
				.dp(80));
		this.topButton.init();
		this.topButton.setTextSize(LayoutUtils
				.dp(32));
		this.topButton.setImages(Game.getBitmap(29),
				Game.getBitmap(30), Game.getBitmap(30));
		this.topButton.layout();
		this.topButton.setTextResource(R.string.res_easy);
		this.topButton.setSound(Game.getSound(217));
		this.middleButton = new Button();
		this.middleButton.setPosX(LayoutUtils
				.dp(-300));
		this.middleButton.setPosY(LayoutUtils
				.dp(230));
		this.middleButton.setWidth(LayoutUtils
				.dp(300));
		this.middleButton.setHeight(LayoutUtils
				.dp(80));
		this.middleButton.init();
		this.middleButton.setTextSize(LayoutUtils
				.dp(28));
		this.middleButton.setImages(Game.getBitmap(29),
				Game.getBitmap(30), Game.getBitmap(30));
		this.middleButton.layout();
		this.middleButton.setTextResource(R.string.res_medium);
		this.middleButton.setSound(Game.getSound(217));
		this.bottomButton = new Button();
		this.bottomButton.setPosX(LayoutUtils
				.dp(-300));
		this.bottomButton.setPosY(LayoutUtils
				.dp(310));
		this.bottomButton.setWidth(LayoutUtils
				.dp(300));
		this.bottomButton.setHeight(LayoutUtils
				.dp(80));
		this.bottomButton.init();
		this.bottomButton.setTextSize(LayoutUtils
				.dp(28));
		this.bottomButton.setImages(Game.getBitmap(29),
				Game.getBitmap(30), Game.getBitmap(30));
		this.bottomButton.layout();
		this.bottomButton.setTextResource(R.string.res_hard);
		this.bottomButton.setSound(Game.getSound(217));
		this.animProgress = 0.0F;
		this.entering = false;
		this.running = true;
	}

	/**
	 * Stops both update and draw, and clears App.layoutHidden.
	 */
	public final void finish() {
		this.running = false;
		App.layoutHidden = false;
	}

	@Override
	public final void update() {
		if (this.running) {
			if (this.animProgress < 1.0F) {
				this.animProgress += 0.06F;
			} else {
				this.animProgress = 1.0F;
				// App.layoutHidden is set only once a slide-out has finished, and again on every
				// later frame while progress stays at 1.
				if (!this.entering) {
					App.layoutHidden = true;
				}
			}

			if (this.entering) {
				// The title's resting x depends on Game.halfGameWidth, so it follows the screen
				// width, while the buttons rest at a fixed dp(10).
				this.titleLabel
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(-300),
										Game.halfGameWidth
												- LayoutUtils
												.dp(20),
										this.animProgress),
								LayoutUtils.dp(40)
						);
				this.topButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(-300),
										LayoutUtils.dp(10),
										this.animProgress),
								LayoutUtils.dp(100)
						);
				this.middleButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(-300),
										LayoutUtils.dp(10),
										this.animProgress),
								LayoutUtils.dp(210)
						);
				this.bottomButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(-300),
										LayoutUtils.dp(10),
										this.animProgress),
								LayoutUtils.dp(320)
						);
			} else {
				// The slide-out mirrors the slide-in with the endpoints swapped, so progress going
				// from 0 to 1 again moves each widget from its resting x back to dp(-300).
				this.titleLabel
						.setPosition(
								(int) MathUtils.easeOutQuad(
										Game.halfGameWidth
												- LayoutUtils
												.dp(20),
										LayoutUtils.dp(-300),
										this.animProgress),
								LayoutUtils.dp(40)
						);
				this.topButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(10),
										LayoutUtils.dp(-300),
										this.animProgress),
								LayoutUtils.dp(100)
						);
				this.middleButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(10),
										LayoutUtils.dp(-300),
										this.animProgress),
								LayoutUtils.dp(210)
						);
				this.bottomButton
						.setPosition(
								(int) MathUtils.easeOutQuad(
										LayoutUtils.dp(10),
										LayoutUtils.dp(-300),
										this.animProgress),
								LayoutUtils.dp(320)
						);
			}

			// Buttons only take input while running is set, including mid-slide.
			this.topButton.update();
			this.middleButton.update();
			this.bottomButton.update();
		}
	}

	@Override
	public final void draw() {
		if (this.running) {
			// There is no check of active, so after a slide-out the widgets are still drawn at x
			// dp(-300) until finish clears running.
			this.titleLabel.draw();
			this.topButton.draw();
			this.middleButton.draw();
			this.bottomButton.draw();
		}
	}
}
