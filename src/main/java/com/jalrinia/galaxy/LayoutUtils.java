/*
 * dp() and scale() are the same conversion, both passed to Game.scaleSize().
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;

/**
 * Design units (the 320 x 480 layout space) to game pixels.
 */
public final class LayoutUtils {
	public static int dp(int value) {
		return Game.scaleSize(value);
	}

	public static int scale(int value) {
		return Game.scaleSize(value);
	}
}
