/*
 * A dot the player links, identified by position, with a square touch box and a glow that pulses
 * while highlighted or selected. StagePlay.spinDots makes the glow rotate and makes a selected dot
 * pulse with the highlight frames.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.TouchScreen;

public final class ObjectDot extends GameObject {
	private final int size = 45;

	private int pulse = 0;
	private boolean growing;

	public boolean highlighted = false;
	public boolean selected = false;

	private int glowOffset = 0;

	@Override
	public final boolean equals(Object other_object) {
		// Two dots are equal when they sit at exactly the same position.
		return ((ObjectDot) other_object).posX == this.posX
				&& ((ObjectDot) other_object).posY == this.posY;
	}

	public final void deselect() {
		selected = false;
	}

	public final boolean containsTouch() {
		// The hit box is an open square reaching scale(30) each way from the centre.
		return TouchScreen.x > this.posX
				- LayoutUtils.scale(30)
				&& TouchScreen.x < this.posX + LayoutUtils.scale(30)
				&& TouchScreen.y > this.posY
						- LayoutUtils.scale(30)
				&& TouchScreen.y < this.posY + LayoutUtils.scale(30);
	}

	@Override
	public final void update() {
	}

	@Override
	public final void draw() {
		if (!visible)
			return;

		if (StagePlay.spinDots) {
			// Rotation grows by 2 per draw while spinDots is on.
			glowOffset += 2;
		}

		if ((highlighted && !selected)
				|| (StagePlay.spinDots && selected)) {
			// pulse ping-pongs between -1 and 16, one step per draw; below 5, below 10, and 10 or
			// more pick the three frames.
			if (growing)
				pulse++;
			else
				pulse--;

			Game.drawBitmapRotatedScaled(Game
					.getBitmap(pulse < 5 ? 11 : (pulse < 10 ? 12 : 13)),
					(int) this.posX, (int) this.posY,
					glowOffset,
					1.0f, null);

			if (pulse > 15) {
				growing = false;
			} else if (pulse < 0) {
				growing = true;
			}
		} else if (selected) {

			if (growing)
				pulse++;
			else
				pulse--;

			Game.drawBitmapRotatedScaled(Game
					.getBitmap(pulse < 5 ? 6 : (pulse < 10 ? 7 : 8)),
					(int) this.posX, (int) this.posY,
					glowOffset,
					1.0f, null);

			if (pulse > 15) {
				growing = false;
			} else if (pulse < 0) {
				growing = true;
			}
		} else {
			Game.drawBitmapRect(Game.getBitmap(selected ? 11 : 18),
					(int) this.posX - LayoutUtils.scale(22),
					(int) this.posY - LayoutUtils.scale(22),
					LayoutUtils.scale(45), LayoutUtils.scale(45));
		}
	}

	/**
	 * highlighted keeps its current value.
	 */
	public final void place(int x, int y) {
		this.visible = true;
		this.active = true;
		this.posX = x;
		this.posY = y;
		selected = false;
	}
}
