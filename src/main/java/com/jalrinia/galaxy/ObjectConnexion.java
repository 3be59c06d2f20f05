/*
 * A draggable link between two dots on the play field. setup binds it to a start and an end dot.
 * While activated, update projects the touch onto the segment to move a handle (nearestPoint), and
 * slides the handle back toward the start after release. When the drag reaches the end dot, update
 * adds the link once to StagePlay.linkedConnexions and calls StagePlay's dot, connexion and
 * progress refreshes. draw picks one of three renderings from linked and activated, and
 * distanceToTouch measures the touch's distance to the segment, moving nearestPoint as it does.
 */
package com.jalrinia.galaxy;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameObject;
import com.jalrinia.engine.TouchScreen;

public final class ObjectConnexion extends GameObject {
	public boolean linked;
	public EnumConnexionType type;
	public ObjectDot startDot;
	public ObjectDot endDot;
	/**
	 * Makes the sound and the add to StagePlay.linkedConnexions happen once per setup; setup
	 * clears it.
	 */
	public boolean registered;
	public boolean complete;
	/**
	 * Handle position. update and distanceToTouch write into it in place, and setup replaces it
	 * with a new vector at the start dot.
	 */
	public ClassVector nearestPoint;
	public boolean activated;

	public boolean reversed;

	/**
	 * Fraction of the way from startDot to endDot of the last projected touch: 0 at the start, 1
	 * at the end, and beyond either while the finger is past a dot. It is not updated for a
	 * zero-length segment.
	 */
	public float projection;

	@Override
	public final boolean equals(Object other_object) {
		// Treats the pair as unordered, so A to B equals B to A; the dots themselves compare by
		// position through ObjectDot.equals.
		return (((ObjectConnexion) other_object).endDot
				.equals(this.endDot) && ((ObjectConnexion) other_object).startDot
				.equals(this.startDot))
				|| (((ObjectConnexion) other_object).endDot
						.equals(this.startDot) && ((ObjectConnexion) other_object).startDot
						.equals(this.endDot));
	}

	public final void activate() {
		activated = true;
	}

	/**
	 * Reverses the direction; reversed toggles, so two calls restore the original state.
	 */
	public final void swapEnds() {
		ObjectDot temp = startDot;
		startDot = endDot;
		endDot = temp;

		reversed = !reversed;
	}

	public final void deactivate() {
		activated = false;
	}

	@Override
	public final void update() {

		if (!activated)
			return;

		float direction_x;
		float direction_y;

		// Locked input and touches in the bottom band, scale(125) high, are ignored for dragging,
		// but the completion check below still runs.
		if (!StagePlay.inputLocked && TouchScreen.y < Game.gameHeight - LayoutUtils.scale(125)) {
			direction_x = this.endDot.posX - this.startDot.posX;
			direction_y = this.endDot.posY - this.startDot.posY;

			if (TouchScreen.pressed) {
				float lengthSq = direction_x * direction_x + direction_y
						* direction_y;

				if (direction_x == 0 && direction_y == 0) // If line is
															// degenerate
				{
					nearestPoint.x = startDot.posX;
					nearestPoint.y = startDot.posY;
				} else {
					// Example: start (0,0), end (100,0), touch (30,40) gives projection = (30*100
					// + 40*0) / 10000 = 0.3, so the handle sits at (30,0).
					projection = ((TouchScreen.x - startDot.posX)
							* direction_x + (TouchScreen.y - startDot.posY)
							* direction_y)
							/ lengthSq;

					// Outside 0..1 the handle clamps to the nearer dot.
					if (projection < 0) {
						nearestPoint.x = startDot.posX;
						nearestPoint.y = startDot.posY;
					} else if (projection > 1) {
						nearestPoint.x = endDot.posX;
						nearestPoint.y = endDot.posY;
					} else {
						nearestPoint.x = startDot.posX + direction_x
								* projection;
						nearestPoint.y = startDot.posY + direction_y
								* projection;
					}
				}
			} else if (projection >= 0 && projection <= 1
					&& !StagePlay.freezeDrag) {
				// Released: slide the handle back toward the start dot
				projection -= .03f;

				// Each update moves back 0.03, so from 0.3 the handle reaches the start dot in
				// about 10 updates. A value left outside 0..1 by dragging stops the slide.
				nearestPoint.x = startDot.posX + direction_x * projection;
				nearestPoint.y = startDot.posY + direction_y * projection;

				// Reaching the start with nothing linked yet returns the game to choosing a start
				// dot; otherwise only this connexion stops.
				if (StagePlay.linkedConnexions.size() == 0 && projection <= 0) {

					activated = false;
					StagePlay.choosingStart = true;
					startDot.highlighted = false;
					startDot.selected = false;
					StagePlay.currentSelection = null;

				} else if (projection <= 0) {
					activated = false;
				}
			}
		}

		// projection >= 1 covers a drag past the end dot even when the touch is not on it.
		if (endDot.containsTouch() || projection >= 1) {
			// Runs once per setup, so the sound and the list entry are not repeated while the
			// condition holds on later updates. The refresh calls below repeat each time.
			if (!registered) {
				registered = true;
				App.connectSound.play();
				StagePlay.linkedConnexions.add(this);
				StagePlay.linkedConnexions.trimToSize();
			}

			StagePlay.refreshConnexions();
			this.complete = true;
			this.linked = true;
			this.endDot.selected = true;
			this.endDot.highlighted = true;
			StagePlay.refreshDots();
			// The start dot loses its selection but stays highlighted, while the end dot becomes
			// the selected one.
			this.startDot.deselect();
			this.startDot.highlighted = true;
			StagePlay.checkProgress();
			StagePlay.choosingStart = false;
		}
	}

	/**
	 * Prepares the object for reuse between two dots, unlinked. nearestPoint becomes a new vector
	 * at startDot.
	 */
	public final void setup(ObjectDot from, ObjectDot to, EnumConnexionType type) {
		// activated keeps its current value here.
		this.complete = false;
		this.reversed = false;
		this.startDot = from;
		this.endDot = to;
		this.type = type;
		this.visible = true;
		this.active = true;
		this.registered = false;
		this.linked = false;
		this.projection = 0;
		nearestPoint = new ClassVector(startDot.posX, startDot.posY);
	}

	@Override
	public final void draw() {
		if (!visible)
			return;

		// Linked: base line plus a full overlay. Dragging: base line, overlay up to the handle,
		// and a handle sprite the size of a dot, centred on nearestPoint. Otherwise: base line only.
		if (this.linked) {
			// The base line's bitmap and drawing call depend on type; a type other than these
			// three draws no base line.
			if (type == EnumConnexionType.NORMAL) {
				Game.drawScaledLine(Game.getBitmap(4),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.OPTIONAL) {
				Game.drawLineBitmap(Game.getBitmap(3),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.ONEWAY) {
				Game.drawLineBitmap(Game.getBitmap(2),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			}

			// Overlay over the whole segment once linked.
			Game.drawScaledLine(Game.getBitmap(1),
					(int) startDot.posX, (int) startDot.posY,
					(int) endDot.posX, (int) endDot.posY);
		} else if (activated) {
			if (type == EnumConnexionType.NORMAL) {
				Game.drawScaledLine(Game.getBitmap(4),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.OPTIONAL) {
				Game.drawLineBitmap(Game.getBitmap(3),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.ONEWAY) {
				Game.drawLineBitmap(Game.getBitmap(2),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			}

			// Overlay only as far as the handle, so it grows as the drag advances.
			Game.drawScaledLine(Game.getBitmap(1),
					(int) startDot.posX, (int) startDot.posY,
					(int) nearestPoint.x, (int) nearestPoint.y);

			Game.drawBitmapRectWithPaint(Game.getBitmap(18),
					(int) nearestPoint.x - LayoutUtils.scale(22),
					(int) nearestPoint.y - LayoutUtils.scale(22), LayoutUtils.scale(45), LayoutUtils.scale(45), null);
		} else {
			if (type == EnumConnexionType.NORMAL) {
				Game.drawScaledLine(Game.getBitmap(4),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.OPTIONAL) {
				Game.drawLineBitmap(Game.getBitmap(3),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			} else if (type == EnumConnexionType.ONEWAY) {
				Game.drawLineBitmap(Game.getBitmap(2),
						(int) startDot.posX, (int) startDot.posY,
						(int) endDot.posX, (int) endDot.posY);
			}
		}
	}

	/**
	 * Distance from the touch to the closest point of the segment, clamped to the dots. Example:
	 * start (0,0), end (100,0), touch (150,20) gives nearest = 1.5, which clamps to the end, so
	 * distance = sqrt(50² + 20²) ≈ 53.9. It also moves nearestPoint, except for a zero-length
	 * segment, and leaves projection unchanged.
	 */
	public final float distanceToTouch() {
		float delta_x = endDot.posX - startDot.posX;
		float delta_y = endDot.posY - startDot.posY;

		// A zero-length segment would divide by zero below, so it falls back to the plain distance
		// to the start dot.
		if (delta_x == 0 && delta_y == 0) // If line is degenerate
		{
			delta_x = TouchScreen.x - startDot.posX;
			delta_y = TouchScreen.y - startDot.posY;
			return (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
		}

		float lengthSq = delta_x * delta_x + delta_y * delta_y;

		float nearest = ((TouchScreen.x - startDot.posX) * delta_x
				+ (TouchScreen.y - startDot.posY) * delta_y) / lengthSq;

		if (nearest < 0) {
			nearestPoint.x = startDot.posX;
			nearestPoint.y = startDot.posY;
			delta_x = TouchScreen.x - startDot.posX;
			delta_y = TouchScreen.y - startDot.posY;

		} else if (nearest > 1) {
			nearestPoint.x = endDot.posX;
			nearestPoint.y = endDot.posY;
			delta_x = TouchScreen.x - endDot.posX;
			delta_y = TouchScreen.y - endDot.posY;

		} else {
			nearestPoint.x = startDot.posX + nearest * delta_x;
			nearestPoint.y = startDot.posY + nearest * delta_y;
			delta_x = TouchScreen.x - nearestPoint.x;
			delta_y = TouchScreen.y - nearestPoint.y;
		}

		return (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
	}
}
