/*
 * A twinkling background star placed at a random spot, with a random size of 20 to 39 before
 * scaling and one of two bitmap pairs, drawn at alpha 200.
 */
package com.jalrinia.galaxy;

import android.graphics.Paint;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;

public final class ObjectStar extends GameObject {
	private int size;
	private boolean alternate;

	private boolean flicker;
	private Paint paint;
	private int timer;

	public ObjectStar() {
		paint = new Paint();
		paint.setAlpha(200);
		timer = (int) (Math.random() * 200) + 20;
		this.posX = (int) (Math.random() * Game.gameWidth);
		this.posY = (int) (Math.random() * Game.gameHeight);
		this.active = true;
		this.visible = true;
		size = (int) (Math.random() * 20) + 20;
		alternate = (int) (Math.random() * 2) == 1;
	}

	@Override
	public final void update() {
		timer--;

		// timer restarts between 20 and 219. flicker is recomputed only below 30, where it is true
		// at 20, 10 and 0.
		if (timer < 30)
			flicker = (timer % 10) == 0;

		if (timer <= 0) {
			timer = (int) (Math.random() * 200) + 20;
		}
	}

	@Override
	public final void draw() {
		Game.drawBitmapRectWithPaint(
				Game.getBitmap(alternate ? (flicker ? 16 : 17)
						: (flicker ? 9 : 10)), (int) this.posX,
				(int) this.posY, LayoutUtils.scale(size),
				LayoutUtils.scale(size), paint);
	}
}
