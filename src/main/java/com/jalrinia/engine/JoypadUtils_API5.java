/*
 * Multi-touch dispatcher that forwards touch events to every joypad in a static list after
 * converting coordinates with TouchScreen.toGameX and toGameY. Down events press with the new
 * pointer, moves broadcast every active pointer, and up events release with the lifting pointer.
 * The event is passed on release so a joypad can ask isPointerOver whether another finger still
 * covers it. initJoypads must run before events arrive, because a null or empty list makes
 * dispatchTouch return false.
 */
package com.jalrinia.engine;

import android.view.MotionEvent;

import java.util.ArrayList;

public final class JoypadUtils_API5 {
	private static ArrayList joypads;

	static final void clearJoypads() {
		if (joypads != null)
			joypads.clear();
	}

	/**
	 * Every joypad receives the point and decides for itself through isInside.
	 */
	private static void notifyPress(int x, int y) {
		if (joypads != null) {
			int size = joypads.size();

			for (int i = 0; i < size; ++i) {
				Joypad joypad = (Joypad) joypads.get(i);
				joypad.onPress(x, y);
			}

		}
	}

	private static void notifyRelease(int x, int y, MotionEvent event) {
		if (joypads != null) {
			int size = joypads.size();

			for (int i = 0; i < size; ++i) {
				Joypad joypad = (Joypad) joypads.get(i);
				joypad.onRelease(x, y, event);
			}

		}
	}

	static final boolean dispatchTouch(MotionEvent event) {
		boolean handled = false;
		if (joypads != null) {
			if (joypads.size() <= 0) {
				handled = false;
			} else {
				int action = event.getAction();
				// The low byte is the action code and bits 8 to 15 are the pointer index. For
				// example, 0x0105 gives ACTION_POINTER_DOWN for pointer 1.
				int actionCode = action & MotionEvent.ACTION_MASK;
				int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int i;
				if (actionCode == MotionEvent.ACTION_DOWN) {
					// The first finger down, read from pointer 0.
					notifyPress(TouchScreen.toGameX(event.getX()), TouchScreen.toGameY(event.getY()));
				} else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
					notifyPress(TouchScreen.toGameX(event.getX(pointerIndex)), TouchScreen.toGameY(event.getY(pointerIndex)));
				} else if (actionCode == MotionEvent.ACTION_MOVE) {
					// A move event carries all pointers, so each position goes to every joypad in
					// turn, and a paddle under two fingers ends with the offset of the
					// higher-indexed one.
					for (i = 0; i < event.getPointerCount(); ++i) {
						int x = TouchScreen.toGameX(event.getX(i));
						int y = TouchScreen.toGameY(event.getY(i));
						if (joypads != null) {
							int size = joypads.size();

							for (int j = 0; j < size; ++j) {
								Joypad joypad = (Joypad) joypads.get(j);
								joypad.onMove(x, y);
							}

						}
					}
				} else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
					// A secondary finger lifting, located by its own pointer index.
					notifyRelease(TouchScreen.toGameX(event.getX(pointerIndex)), TouchScreen.toGameY(event.getY(pointerIndex)), event);
				} else {
					// Only up, cancel and outside release here. Other codes return false.
					if (actionCode != MotionEvent.ACTION_UP && actionCode != MotionEvent.ACTION_CANCEL
							&& actionCode != MotionEvent.ACTION_OUTSIDE) {
						// An unrecognised code returns here before handled is set.
						return false;
					}

					notifyRelease(TouchScreen.toGameX(event.getX()), TouchScreen.toGameY(event.getY()), event);
					handled = true;
				}

				// Every branch that notified joypads ends here and returns true.
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Scans the event's pointers and stops at the first one inside the joypad; coordinates are
	 * scaled by Game.invScaleX and Game.invScaleY rather than converted through TouchScreen.
	 */
	static final boolean isPointerOver(Joypad joypad, MotionEvent event) {
		boolean pointerOver = false;

		for (int i = 0; i < event.getPointerCount(); ++i) {
			int x = (int) (event.getX(i) * Game.invScaleX);
			int y = (int) (event.getY(i) * Game.invScaleY);
			if (joypad.isInside(x, y)) {
				pointerOver = true;
				break;
			}
		}

		return pointerOver;
	}

	/**
	 * Must run before dispatchTouch can handle anything, and it discards any joypads already held.
	 */
	static final void initJoypads() {
		joypads = new ArrayList();
	}
}
