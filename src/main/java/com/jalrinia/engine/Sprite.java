package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * An {@link GameObject} implementation with more functionality
 * (visible state, opacity, rotation and scale);
 */
public class Sprite extends GameObject {
	private Paint paint = new Paint();
	private boolean flipped = false;
	private boolean needsUpdate = false;
	private Bitmap bitmap = null;
	private int alpha = 255;
	private int rotationDegrees = 0;
	private float scale = 1;
	
	//Returns null if not needed
	private Paint pickPaint() {
		// Returns null when the sprite is neither flipped nor translucent, so the plain drawing
		// path can skip the paint.
		final Paint paint;
		if (!flipped && alpha == 255)
			paint = null;
		else
			paint = this.paint;
		return paint;
	}	
	
	private void updateSize() {
		// Alpha reaches the paint only here, so an alpha change takes effect only when needsUpdate
		// is set.
		paint.setAlpha(alpha);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// Compound assignment truncates toward zero: a 33 px bitmap at scale 1.5 gives 49, and its
		// half is 24.
		width *= scale;
		height *= scale;
		halfWidth = width >> 1;
		halfHeight = height >> 1;
		needsUpdate = false;
	}
	
	/**
	 * Updates the internal size of the sprite according to the bitmap size
	 * when it has been marked as outdated.
	 */
	@Override
	public final void update() {
		if (needsUpdate)
			updateSize();
	}

	@Override
	public final void draw() {
		if (visible && active) {
			if (needsUpdate) 
				updateSize();
			// The plain path passes the top-left corner, while the rotated or scaled path passes
			// the centre.
			if (rotationDegrees == 0 && scale == 1)
				Game.drawBitmapWithPaint(
						bitmap, 
						(int)posX - halfWidth,
						(int)posY - halfHeight, 
						pickPaint()
						);
			else 
				Game.drawBitmapRotatedScaled(
						bitmap, 
						(int)posX, 
						(int)posY, 
						rotationDegrees, 
						scale, 
						pickPaint()
						);
		}
	}

	@Override
	public final void setPosX(float x) {
		posX = x;
	}

	@Override
	public final void setPosY(float y) {
		posY = y;
	}
	
	
}
