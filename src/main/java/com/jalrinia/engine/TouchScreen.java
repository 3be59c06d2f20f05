package com.jalrinia.engine;

import android.view.MotionEvent;

/**
 * Provides support for pointing devices to watch for user input.
 * 
 * To know if the user has pressed the screen test for the {@link #pressed}
 * and {@link #down} flags. Only a single pointer is tracked.
 */
public final class TouchScreen {
	/**
	 * A pointer has been moved or dragged on the screen.
	 */
	public static boolean moved;
	/**
	 * The screen has just been pressed.
	 */
	public static boolean down;
	/**
	 * Flag to determine when a button of the screen has been released.
	 */
	public static boolean released;
	/**
	 * Flag to determine when a button of the screen has been pressed.
	 */
	public static boolean pressed;
	/**
	 * the current X coordinate of a pointer on the game coordinate system.
	 */
	public static int x;
	/**
	 * the current Y coordinate of a pointer on the game coordinate system.
	 */
	public static int y;
	/**
	 * the start X coordinate of a pointer on the game coordinate system.
	 */
	public static int startX;
	/**
	 * the start Y coordinate of a pointer on the game coordinate system.
	 */
	public static int startY;
	/**
	 * The frame count at the moment the screen was last pressed.
	 */
	public static long startTime;

	/**
	 * Checks if the pointer is inside the rect that starts at the left edge
	 * and at the given top coordinate.
	 * 
	 * @param yTop
	 *            the top Y coordinate of the rect
	 * @param width
	 *            the width of the rect
	 * @param height
	 *            the height of the rect
	 * 
	 * @return true if the pointer is inside the specified rect,
	 *         false otherwise.
	 */
	public static boolean isInRect(int yTop, int width, int height) {
		// The rect always starts at x = 0 and spans the given width.
		return MathUtils.inRect(
				0,
				yTop,
				width,
				yTop + height,
				x,
				y);
	}
	
	protected static void reset() {
		x = 0;
		y = 0;
		startX = 0;
		startY = 0;		
		startTime = 0;
		pressed = false;
		moved = false;
		down = false;
		released = false;		
	}

	/**
	 * Clears only the one-shot flags; pressed and the coordinates stay set while the pointer is
	 * held.
	 */
	protected static void resetFlags() {
		moved = false;
		down = false;
		released = false;
	}
	
	protected static boolean onTouchEvent(MotionEvent ev) {
		Game.handleJoypad(ev);
		// getAction is not masked, so secondary-pointer actions fall to the default branch and
		// only one pointer is tracked.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Screen pixels are scaled into game coordinates, and the cast truncates the
				// result.
				x = (int)(ev.getX() * Game.invScaleX);
				y = (int)(ev.getY() * Game.invScaleY);
				startX = x;
				startY = y;
				startTime = Game.frameCount;
				pressed = true;
				down = true;
				// In the unmanaged touch mode, every down, move and release calls onTouch on the
				// current stage.
				if (Game.touchMode == Game.TOUCH_MODE_UNMANAGED) {
					IGameStage stage = Game.getStage();
					stage.onTouch();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				x = (int)(ev.getX() * Game.invScaleX);
				y = (int)(ev.getY() * Game.invScaleY);
				pressed = true;
				moved = true;	
				if (Game.touchMode == Game.TOUCH_MODE_UNMANAGED) {
					IGameStage stage = Game.getStage();
					stage.onTouch();
				}
				break;
			// Cancel and outside are treated as a release: pressed is cleared and released is set.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
				pressed = false;
				down = false;
				moved = false;
				released = true;
				if (Game.touchMode == Game.TOUCH_MODE_UNMANAGED) {
					IGameStage stage = Game.getStage();
					stage.onTouch();
				}
				break;
			default:
				break;
		}
		
        try {
			// Every event blocks the calling thread for about one 60 fps frame; an interrupt is
			// swallowed.
			Thread.sleep(16);
		} catch (InterruptedException e) {
			//ignore
		}
        // Always returns true, so every touch event is consumed.
        return true;
	}

	public static int toGameX(float x) {
		return (int)(x * Game.invScaleX);
	}

	public static int toGameY(float y) {
		return (int)(y * Game.invScaleY);
	}

}
