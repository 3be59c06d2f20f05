/*
 * Base state for every drawable game element: position, size with cached half sizes, active and
 * visible flags, focus and an optional animation. The setters set positionChanged or sizeChanged
 * only when a value actually differs, and nothing here clears those flags. show() and hide()
 * switch active and visible together. containsPoint tests a point against the rectangle from posX,
 * posY spanning width and height.
 */
package com.jalrinia.engine;

public abstract class GameObject implements IGameEvents, Comparable {
    public static final int CENTER_CONTENT = -9999;
    public static final int FILL_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    public float angle;
    public boolean clickRequested;
    public float posX;
    public float posY;
    public float rotation;
    public boolean focused;

    public void show() {
        active = true;
        visible = true;
    }

    public void hide() {
        active = false;
        visible = false;
    }

    public boolean containsPoint(final int x, final int y) {
        // Position is truncated to int before the rectangle test.
        return MathUtils.inRect((int) posX, (int) posY, (int) posX + width, (int) posY + height, x, y);
    }

    public void setPosX(final float x) {
        if (x != posX) {
            positionChanged = true;
            posX = x;
        }
    }

    public void setPosY(final float y) {
        if (y != posY) {
            positionChanged = true;
            posY = y;
        }
    }

    public final void setPosition(final float x, final float y) {
        // If either axis differs, both coordinates are overwritten and one flag records the move.
        if (x != posX || y != posY) {
            positionChanged = true;
            posX = x;
            posY = y;
        }
    }

    public final void setWidth(final int width) {
        if (width != this.width) {
            sizeChanged = true;
            this.width = width;
            // Half sizes use a right shift, so odd sizes round down: width 45 gives halfWidth 22.
            halfWidth = this.width >> 1;
        }
    }

    public final void setHeight(final int height) {
        if (height != this.height) {
            sizeChanged = true;
            this.height = height;
            halfHeight = this.height >> 1;
        }
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public static void notifyAdded() {
    }


    protected final void updateAnimation() {
        if (animation != null) {
            // A finished animation is no longer advanced.
            if (!animation.isFinished()) {
                animation.update();
            }
        }
    }

    public boolean active;
    public int width;
    public int height;
    public int halfWidth;
    public int halfHeight;

    public boolean visible;

    public boolean sizeChanged;
    public boolean positionChanged;


    @Override
    public int compareTo(final Object another) {
        // Every object compares equal to any other, so a stable sort leaves their order unchanged.
        return 0;
    }


    private Animation animation;
}
