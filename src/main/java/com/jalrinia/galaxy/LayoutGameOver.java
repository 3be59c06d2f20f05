/*
 * Presents a game-over summary: a title, three caption and value rows filled from a time, a level
 * count and App.timeAttackRecord, and a retry button. They slide in from the right over a
 * background that moves up. showResult fills the value texts and starts the slide-in, and hide
 * starts the slide-out. update advances animProgress by 0.04 per frame in either direction,
 * positions every widget from it, and clears active once it reaches 0. draw paints everything
 * regardless of active.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

public final class LayoutGameOver extends GameObject {
	private boolean showing;
	private Label gameOverLabel;
	public Button retryButton;
	private Label timeCaptionLabel;
	private Label timeLabel;
	private Label levelsCaptionLabel;
	private Label levelsLabel;
	private Label bestCaptionLabel;
	private Label bestLabel;
	private float animProgress;

	public LayoutGameOver() {
		// Starts inactive; showResult is the only method in this class that activates it.
		this.active = false;
		this.gameOverLabel = new Label();
		this.gameOverLabel.setPosX(LayoutUtils.dp(-400));
		this.gameOverLabel.setPosY(LayoutUtils.dp(50));
		this.gameOverLabel.setWidth(LayoutUtils.dp(100));
		this.gameOverLabel.setHeight(LayoutUtils.dp(48));
		this.gameOverLabel.setColor(-828097);
		this.gameOverLabel.getPainter().setBold();
		this.gameOverLabel.getPainter().setStrokeColor(-11918074);
		this.gameOverLabel.setTextSize(LayoutUtils.dp(48));
		this.gameOverLabel.setTextResource(R.string.res_game_over);
		this.timeCaptionLabel = new Label();
		this.timeCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.timeCaptionLabel.setPosY(LayoutUtils.dp(120));
		this.timeCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.timeCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.timeCaptionLabel.setColor(-1);
		this.timeCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.timeCaptionLabel.setTextResource(R.string.res_total_time);
		// Each row pairs a caption with line align 1 and a value with line align 2 at the same y.
		// update later sets the caption x to dp(30) and the value x to dp(200).
		this.timeCaptionLabel.setLineAlign((byte) 1);
		this.timeLabel = new Label();
		this.timeLabel.setPosX(LayoutUtils.dp(-400));
		this.timeLabel.setPosY(LayoutUtils.dp(120));
		this.timeLabel.setWidth(LayoutUtils.dp(100));
		this.timeLabel.setHeight(LayoutUtils.dp(48));
		this.timeLabel.setColor(-1);
		this.timeLabel.setTextSize(LayoutUtils.dp(32));
		this.timeLabel.setLineAlign((byte) 2);
		this.levelsCaptionLabel = new Label();
		this.levelsCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.levelsCaptionLabel.setPosY(LayoutUtils.dp(180));
		this.levelsCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.levelsCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.levelsCaptionLabel.setColor(-1);
		this.levelsCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.levelsCaptionLabel.setTextResource(R.string.res_levels);
		this.levelsCaptionLabel.setLineAlign((byte) 1);
		this.levelsLabel = new Label();
		this.levelsLabel.setPosX(LayoutUtils.dp(-400));
		this.levelsLabel.setPosY(LayoutUtils.dp(180));
		this.levelsLabel.setWidth(LayoutUtils.dp(100));
		this.levelsLabel.setHeight(LayoutUtils.dp(48));
		this.levelsLabel.setColor(-1);
		this.levelsLabel.setTextSize(LayoutUtils.dp(32));
		this.levelsLabel.setLineAlign((byte) 2);
		this.bestCaptionLabel = new Label();
		this.bestCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.bestCaptionLabel.setPosY(LayoutUtils.dp(240));
		this.bestCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.bestCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.bestCaptionLabel.setColor(-1);
		this.bestCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.bestCaptionLabel.setTextResource(R.string.res_best_level);
		this.bestCaptionLabel.setLineAlign((byte) 1);
		this.bestLabel = new Label();
		this.bestLabel.setPosX(LayoutUtils.dp(-400));
		this.bestLabel.setPosY(LayoutUtils.dp(240));
		this.bestLabel.setWidth(LayoutUtils.dp(100));
		this.bestLabel.setHeight(LayoutUtils.dp(48));
		this.bestLabel.setColor(-1);
		this.bestLabel.setTextSize(LayoutUtils.dp(32));
		this.bestLabel.setLineAlign((byte) 2);
		// The y of dp(350) given here is replaced by dp(320) on the first update.
		this.retryButton = new Button(LayoutUtils.dp(-400),
				LayoutUtils.dp(350), LayoutUtils.dp(300),
				LayoutUtils.dp(80), Game.getString(R.string.res_retry),
				Game.getBitmap(29), Game.getBitmap(30));
		this.retryButton.setTextSize(LayoutUtils.dp(28));
		this.retryButton.layout();
		this.retryButton.setSound(Game.getSound(217));
		this.animProgress = 0.0F;
		this.showing = false;
	}

	@Override
	public final void hide() {
		// Setting progress to 1 makes the slide-out start from the resting positions, even if hide
		// arrives mid-slide-in; about 25 frames later active is cleared.
		this.animProgress = 1.0F;
		this.showing = false;
	}

	@Override
	public final void update() {
		if (this.active) {
			if (this.showing) {
				// At 0.04 per frame, progress reaches 1 in about 25 frames and is then held at
				// exactly 1.
				if (this.animProgress < 1.0F) {
					this.animProgress += 0.04F;
				} else {
					this.animProgress = 1.0F;
				}
			} else if (this.animProgress > 0.0F) {
				this.animProgress -= 0.04F;
			} else {
				this.animProgress = 0.0F;
				// Once inactive, update does nothing more and showResult will accept a new result.
				this.active = false;
			}

			// Every widget eases from x dp(400) to its resting x by the same progress, so all
			// arrive together; only the title's resting x depends on Game.halfGameWidth.
			this.gameOverLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							Game.halfGameWidth - LayoutUtils.dp(50),
							this.animProgress), LayoutUtils
							.dp(50)
			);
			this.timeCaptionLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), LayoutUtils
							.dp(120)
			);
			this.timeLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), LayoutUtils
							.dp(120)
			);
			this.levelsCaptionLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), LayoutUtils
							.dp(180)
			);
			this.levelsLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), LayoutUtils
							.dp(180)
			);
			this.bestCaptionLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), LayoutUtils
							.dp(240)
			);
			this.bestLabel.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), LayoutUtils
							.dp(240)
			);
			// Unlike the end-of-pack layout, this button handles input during both slides, not
			// only when it is fully in place.
			this.retryButton.update();
			this.retryButton.setPosition(
					(int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(10), this.animProgress), LayoutUtils
							.dp(320)
			);
		}
	}

	/**
	 * Ignored while active, so a second call during display or slide-out changes neither the texts
	 * nor the animation. The time is shown through Util.formatTime, the levels as a plain number,
	 * and the best from App.timeAttackRecord.
	 */
	public final void showResult(long time, int levels) {
		if (!this.active) {
			this.animProgress = 0.0F;
			this.active = true;
			this.showing = true;
			this.timeLabel.setText(Util
					.formatTime(time));
			this.levelsLabel.setText(String.valueOf(levels));
			this.bestLabel.setText(String.valueOf(App.timeAttackRecord));
		}
	}

	@Override
	public final void draw() {
		// The background's top eases from y dp(310) up to dp(30) with the panel. It is still drawn
		// when inactive, with its top at dp(310).
		Game.drawBitmapRect(Game.getBitmap(5), 0,
				(int) MathUtils.easeOutQuad(LayoutUtils.dp(310),
						LayoutUtils.dp(30), this.animProgress),
				Game.gameWidth, Game.gameHeight);
		this.gameOverLabel.draw();
		this.timeCaptionLabel.draw();
		this.timeLabel.draw();
		this.levelsCaptionLabel.draw();
		this.levelsLabel.draw();
		this.bestCaptionLabel.draw();
		this.bestLabel.draw();
		this.retryButton.draw();
	}
}
