/*
 * A page gallery of the 160 challenge levels, with page = pack * 20 + level. update() and draw()
 * hand over to the Gallery base's touch and drawing code. reset() opens on the next level to play.
 */
package com.jalrinia.galaxy;

import android.graphics.Paint;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.Label;

/**
 * The challenge levels, a page each. A tap picks the page in the middle: packIndex and
 * levelIndex are -1 until then.
 */
public final class LayoutPack extends Gallery {
	public int packIndex = -1;
	public int levelIndex = -1;
	private final Paint numberPaint = Label.createPaint(LayoutUtils.dp(72), 0xFFFFFFFF, true, true);

	/**
	 * Opens on the next level to play, with nothing picked.
	 */
	public final void reset() {
		packIndex = -1;
		levelIndex = -1;
		// With all levels done, levelsDone is 160, one past the last page; min keeps the gallery
		// on page 159.
		initPage(Math.min(App.levelsDone, 159));
	}

	public final void update() {
		updateTouch();
	}

	public final void draw() {
		drawVisible();
	}

	@Override
	protected final void onPageChanged(int page) {
		// Page 47 gives pack 2 and level 7.
		packIndex = page / 20;
		levelIndex = page % 20;
	}

	@Override
	protected final int getItemWidth() {
		return LayoutUtils.dp(200);
	}

	/**
	 * A card with the level number; a locked level has a dark card and says so.
	 */
	@Override
	protected final void drawItem(int index, int posX) {
		boolean unlocked = ManagerProgress.isUnlocked(index / 20, index % 20);
		int centerX = posX + getItemWidth() / 2;
		// Whether the level is unlocked selects the card bitmap; the card is inset 10 units on
		// each side of the 200-unit item.
		Game.drawBitmapRect(Game.getBitmap(unlocked ? 29 : 5), posX + LayoutUtils.dp(10), LayoutUtils.dp(120),
				getItemWidth() - LayoutUtils.dp(20), LayoutUtils.dp(220));
		// Numbers are shown 1-based, so page 0 reads 1.
		Game.drawText(String.valueOf(index + 1), centerX, LayoutUtils.dp(250), numberPaint);
		if (!unlocked)
			Game.drawText(Game.getString(R.string.res_level_locked), centerX, LayoutUtils.dp(310), App.paintCenter);
	}
}
