/*
 * Lays out a horizontal row of up to 160 pages that the user drags and that snap to the nearest
 * page on release. updateTouch turns touch events into scrollOffset and currentPage, then eases
 * scrollOffset from lastOffset to targetOffset. drawVisible reads scrollOffset to place the pages
 * around currentPage through the subclass's drawItem. initPage must run first, since drawVisible
 * draws nothing until it has.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.MathUtils;
import com.jalrinia.engine.TouchScreen;

public abstract class Gallery {
	private int currentPage;
	private int targetOffset;
	private int lastOffset;
	private boolean dragging;
	private int scrollOffset;
	private boolean moved;
	private boolean initialized;
	private int dragStartX;
	private int viewY;
	private float progress;

	public final void drawVisible() {
		if (!this.initialized)
			return;
		// only the pages next to the current one are laid out
		int from = this.currentPage - 3 > 0 ? this.currentPage - 3 : 0;
		// The upper bound is exclusive, so at most six pages are drawn: for currentPage 10 that is
		// pages 7 through 12.
		int to = this.currentPage + 3 < 160 ? this.currentPage + 3 : 160;

		for (int page = from; page < to; page++) {
			int posX = LayoutUtils.dp(160)
					- this.getItemWidth() / 2
					+ this.getItemWidth() * page + this.scrollOffset;

			this.drawItem(page, posX);
		}

	}


	public final void updateTouch() {
		if (TouchScreen.down) {
			if (TouchScreen.isInRect(this.viewY,
					Game.gameWidth, Game.gameHeight - this.viewY)) {
				this.dragging = true;
				this.dragStartX = TouchScreen.x;
			}
		} else if (TouchScreen.moved) {
			if (this.dragging) {
				if (this.moved) {
					this.scrollOffset = this.scrollOffset + TouchScreen.x
							- this.dragStartX;
					// Rounds to the nearest page. With width 100 and scrollOffset -260, (-260 +
					// 50) / 100 is -2.1, floor gives -3, and the negation gives page 3.
					this.currentPage = MathUtils.clampTo(
							-MathUtils.floor(
									(float) (this.scrollOffset + (this
											.getItemWidth() >> 1))
											/ this.getItemWidth()), 159);
					this.dragStartX = TouchScreen.x;
					this.lastOffset = this.scrollOffset;
				} else if (Math.abs(TouchScreen.x - this.dragStartX) > 16) {
					this.moved = true;
				}
			}
		} else if (TouchScreen.released) {
			if (this.dragging) {
				this.targetOffset = -this.currentPage * this.getItemWidth();
				this.dragging = false;
				this.progress = 0.0F;
				// A tap without a drag reports the page, and setting lastOffset equal to
				// targetOffset keeps the easing from moving.
				if (!this.moved) {
					this.onPageChanged(this.currentPage);
					this.lastOffset = this.targetOffset;
				} else {
					this.moved = false;
				}
			}
		}

		if (!this.dragging) {
			if (this.progress < 1.0F) {
				this.progress += 0.1F;
				this.scrollOffset = (int) MathUtils.easeOutQuad(this.lastOffset, this.targetOffset, this.progress);
			}
		}
	}

	protected abstract void onPageChanged(int i);

	protected abstract void drawItem(int index, int posX);

	protected abstract int getItemWidth();

	public final void initPage(int page) {
		this.lastOffset = 0;
		this.currentPage = page;
		this.targetOffset = -MathUtils.clampTo(page, 159)
				* this.getItemWidth();
		this.lastOffset = this.targetOffset;
		this.progress = 0.0F;
		this.initialized = true;
	}

	public final int getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * lastOffset becomes 0, so the easing starts again from the page-0 offset toward the new
	 * target.
	 */
	public final void setCurrentPage(int page) {
		this.lastOffset = 0;
		this.currentPage = page;
		this.targetOffset = -MathUtils.clampTo(page, 159)
				* this.getItemWidth();
		this.progress = 0.0F;
	}
}
