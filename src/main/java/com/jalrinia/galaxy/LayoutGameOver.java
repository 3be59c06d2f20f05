package com.jalrinia.galaxy;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.Label;
import com.jalrinia.engine.MathUtils;

/**
 * Game-over panel. The title, three caption and value rows, and a retry button ease in from
 * dp(400) on the right over a backdrop rising from dp(310) to dp(30).
 */
public final class LayoutGameOver extends GameObject {
	private boolean showing;
	private Label gameOverLabel;
	public Button retryButton;
	private Label scoreCaptionLabel;
	private Label scoreLabel;
	private Label bestCaptionLabel;
	private Label bestLabel;
	private Label stageCaptionLabel;
	private Label stageLabel;
	private float animProgress;

	public LayoutGameOver() {
		// Starts inactive. Only showResult activates it and fills in the values.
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
		this.gameOverLabel.setTextResource(2130903079);
		this.scoreCaptionLabel = new Label();
		this.scoreCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.scoreCaptionLabel.setPosY(LayoutUtils.dp(120));
		this.scoreCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.scoreCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.scoreCaptionLabel.setColor(-1);
		this.scoreCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.scoreCaptionLabel.setTextResource(2130903078);
		this.scoreCaptionLabel.setLineAlign((byte) 1);
		this.scoreLabel = new Label();
		this.scoreLabel.setPosX(LayoutUtils.dp(-400));
		this.scoreLabel.setPosY(LayoutUtils.dp(120));
		this.scoreLabel.setWidth(LayoutUtils.dp(100));
		this.scoreLabel.setHeight(LayoutUtils.dp(48));
		this.scoreLabel.setColor(-1);
		this.scoreLabel.setTextSize(LayoutUtils.dp(32));
		this.scoreLabel.setLineAlign((byte) 2);
		this.bestCaptionLabel = new Label();
		this.bestCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.bestCaptionLabel.setPosY(LayoutUtils.dp(180));
		this.bestCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.bestCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.bestCaptionLabel.setColor(-1);
		this.bestCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.bestCaptionLabel.setTextResource(2130903080);
		this.bestCaptionLabel.setLineAlign((byte) 1);
		this.bestLabel = new Label();
		this.bestLabel.setPosX(LayoutUtils.dp(-400));
		this.bestLabel.setPosY(LayoutUtils.dp(180));
		this.bestLabel.setWidth(LayoutUtils.dp(100));
		this.bestLabel.setHeight(LayoutUtils.dp(48));
		this.bestLabel.setColor(-1);
		this.bestLabel.setTextSize(LayoutUtils.dp(32));
		this.bestLabel.setLineAlign((byte) 2);
		this.stageCaptionLabel = new Label();
		this.stageCaptionLabel.setPosX(LayoutUtils.dp(-400));
		this.stageCaptionLabel.setPosY(LayoutUtils.dp(240));
		this.stageCaptionLabel.setWidth(LayoutUtils.dp(100));
		this.stageCaptionLabel.setHeight(LayoutUtils.dp(48));
		this.stageCaptionLabel.setColor(-1);
		this.stageCaptionLabel.setTextSize(LayoutUtils.dp(32));
		this.stageCaptionLabel.setTextResource(2130903081);
		this.stageCaptionLabel.setLineAlign((byte) 1);
		this.stageLabel = new Label();
		this.stageLabel.setPosX(LayoutUtils.dp(-400));
		this.stageLabel.setPosY(LayoutUtils.dp(240));
		this.stageLabel.setWidth(LayoutUtils.dp(100));
		this.stageLabel.setHeight(LayoutUtils.dp(48));
		this.stageLabel.setColor(-1);
		this.stageLabel.setTextSize(LayoutUtils.dp(32));
		this.stageLabel.setLineAlign((byte) 2);
		// The retry button is built through the constructor that takes its text and two bitmaps
		// directly.
		this.retryButton = new Button(LayoutUtils.dp(-400),
				LayoutUtils.dp(350), LayoutUtils.dp(300),
				LayoutUtils.dp(80), Game.getString(2130903059),
				Game.getBitmap(29), Game.getBitmap(30));
		this.retryButton.setTextSize(LayoutUtils.dp(28));
		this.retryButton.layout();
		this.retryButton.setSound(Game.getSound(217));
		this.animProgress = 0.0F;
		this.showing = false;
	}

	@Override
	public final void hide() {
		// Forcing 1 makes the slide-out always start from the resting position. Update then steps
		// it down by 0.04 until it reaches 0.
		this.animProgress = 1.0F;
		this.showing = false;
	}

	@Override
	public final void update() {
		if (this.active) {
			if (this.showing) {
				if (this.animProgress < 1.0F) {
					// 0.04 per frame gives about 25 frames in, with the last step pinned to 1.
					this.animProgress += 0.04F;
				} else {
					this.animProgress = 1.0F;
				}
			} else if (this.animProgress > 0.0F) {
				// The float steps can land slightly below 0. On the next frame the else branch
				// sets exactly 0 and deactivates.
				this.animProgress -= 0.04F;
			} else {
				this.animProgress = 0.0F;
				this.active = false;
			}

			this.gameOverLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							Game.halfGameWidth - LayoutUtils.dp(50),
							this.animProgress), (float) LayoutUtils
							.dp(50)
			);
			// Captions come to rest at x dp(30) and values at dp(200), so each pair reads left to
			// right on one row.
			this.scoreCaptionLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), (float) LayoutUtils
							.dp(120)
			);
			this.scoreLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), (float) LayoutUtils
							.dp(120)
			);
			this.bestCaptionLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), (float) LayoutUtils
							.dp(180)
			);
			this.bestLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), (float) LayoutUtils
							.dp(180)
			);
			this.stageCaptionLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(30), this.animProgress), (float) LayoutUtils
							.dp(240)
			);
			this.stageLabel.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(200), this.animProgress), (float) LayoutUtils
							.dp(240)
			);
			this.retryButton.update();
			this.retryButton.setPosition(
					(float) (int) MathUtils.easeOutQuad(LayoutUtils.dp(400),
							LayoutUtils.dp(10), this.animProgress), (float) LayoutUtils
							.dp(320)
			);
		}
	}

	/**
	 * Ignored while active, so a second call during display or slide-out changes neither the texts
	 * nor the animation. The first value is shown through Util.formatTime, the second as a plain
	 * number, and the stage from App.timeAttackRecord.
	 */
	public final void showResult(long itemCount, int maxLen) {
		if (!this.active) {
			this.animProgress = 0.0F;
			this.active = true;
			this.showing = true;
			this.scoreLabel.setText(String.valueOf(Util
					.formatTime(itemCount)));
			this.bestLabel.setText(String.valueOf(maxLen));
			this.stageLabel.setText(String.valueOf(App.timeAttackRecord));
		}
	}

	@Override
	public final void draw() {
		// draw does not check active. The backdrop top follows animProgress, so it sits at dp(310)
		// while hidden.
		Game.drawBitmapRect(Game.getBitmap(5), 0,
				(int) MathUtils.easeOutQuad(LayoutUtils.dp(310),
						LayoutUtils.dp(30), this.animProgress),
				Game.gameWidth, Game.gameHeight);
		this.gameOverLabel.draw();
		this.scoreCaptionLabel.draw();
		this.scoreLabel.draw();
		this.bestCaptionLabel.draw();
		this.bestLabel.draw();
		this.stageCaptionLabel.draw();
		this.stageLabel.draw();
		this.retryButton.draw();
	}
}
