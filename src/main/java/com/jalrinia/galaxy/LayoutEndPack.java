/*
 * Shows an end-of-pack panel: after a short delay, a header and a continue button slide in from
 * the right over a background whose top moves up from dp(310) to dp(30), and they slide back out
 * after hide. show and hide only set flags. update moves slideProgress each frame, derives every
 * position from it, and clears active once a slide-out reaches 0. draw paints regardless of
 * active.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

public final class LayoutEndPack extends GameObject {
	/**
	 * True while the panel should be in view; false makes update run the slide-out.
	 */
	private boolean showing;
	public Label headerLabel = new Label();
	public Button continueButton;
	private float slideProgress;
	private int frameCounter;

	public LayoutEndPack() {
		this.headerLabel.setPosX(LayoutUtils.dp(-400));
		this.headerLabel.setPosY(LayoutUtils.dp(50));
		this.headerLabel.setWidth(LayoutUtils.dp(100));
		this.headerLabel.setHeight(LayoutUtils.dp(48));
		this.headerLabel.setColor(-8847508);
		this.headerLabel.getPainter().setBold();
		this.headerLabel.getPainter().setStrokeColor(-16430320);
		this.headerLabel.setTextSize(LayoutUtils.dp(48));
		this.headerLabel.setTextResource(R.string.res_victory);
		this.continueButton = new Button();
		this.continueButton.setPosX(LayoutUtils.dp(-300));
		this.continueButton.setPosY(LayoutUtils.dp(310));
		this.continueButton.setWidth(LayoutUtils.dp(300));
		this.continueButton.setHeight(LayoutUtils.dp(80));
		this.continueButton.init();
		this.continueButton.setTextSize(LayoutUtils.dp(28));
		this.continueButton.setImages(Game.getBitmap(29),
				Game.getBitmap(30), Game.getBitmap(30));
		this.continueButton.layout();
		this.continueButton.setTextResource(R.string.res_next);
		this.continueButton.setSound(Game.getSound(217));
		this.slideProgress = 0.0F;
		this.showing = false;
	}

	@Override
	public final void show() {
		this.active = true;
		this.showing = true;
		this.slideProgress = 0.0F;
		this.frameCounter = 0;
	}

	@Override
	public final void hide() {
		// Jumps straight to fully in, so the slide-out always starts from the resting positions,
		// even if hide comes mid-slide-in.
		this.slideProgress = 1.0F;
		this.showing = false;
	}

	@Override
	public final void update() {
		if (this.active) {
			// The button accepts input only once fully slid in, and only while stageProgress is
			// below 159, as draw shows it.
			if (this.slideProgress == 1.0F
					&& StagePlay.stageProgress < 159) {
				this.continueButton.update();
			}

			if (this.showing) {
				++this.frameCounter;
				// The first 30 updates after show hold the panel still. At 0.04 per frame, the
				// slide then takes about 25 more frames.
				if (this.frameCounter > 30) {
					if (this.slideProgress < 1.0F) {
						this.slideProgress += 0.04F;
					} else {
						this.slideProgress = 1.0F;
					}
				}
			} else if (this.slideProgress > 0.0F) {
				this.slideProgress -= 0.04F;
			} else {
				this.slideProgress = 0.0F;
				this.active = false;
			}

			// As progress falls, the same easing runs backward and carries the header and button
			// back toward x dp(500).
			this.headerLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(500),
							Game.halfGameWidth - LayoutUtils.dp(50),
							this.slideProgress), LayoutUtils
							.dp(40)
			);
			this.continueButton.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(500),
							LayoutUtils.dp(10), this.slideProgress),
					LayoutUtils.dp(320)
			);
		}
	}

	@Override
	public final void draw() {
		Game.drawBitmapRect(Game.getBitmap(5), 0,
				(int) MathUtils.easeOutQuad(LayoutUtils.dp(310),
						LayoutUtils.dp(30), this.slideProgress),
				Game.gameWidth, Game.gameHeight);
		this.headerLabel.draw();
		if (StagePlay.stageProgress < 159) {
			this.continueButton.draw();
		}
	}
}
