/*
 * Implements a bitmap push button with a text label placed below it. Each active update reads
 * TouchScreen state or a pending d-pad click request, and when a click completes it sets released,
 * plays the click sound and vibrates if haptics are on. A touch going down inside arms the button
 * and shows the pressed image, lifting while armed clicks, and a held touch that leaves the bounds
 * disarms it. Draw positions are cached in drawX and drawY, and updateLayout recomputes them only
 * when the inherited position or size flags are set.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;

public class ImageButton extends GameObject {
    private Label label;
    private Bitmap normalImage;
    private Bitmap pressedImage;
    private Bitmap currentImage;
    private Sound clickSound;
    private boolean pressed;
    private boolean released;
    private int hitMode;
    private int drawX;
    private int drawY;

    public ImageButton() {
        // A clickSoundId of 0 means no click sound, so clickSound stays null and every play call
        // below is guarded.
        int clickSoundId = Game.getParameters().clickSoundId;
        clickSound = clickSoundId != 0 ? Game.getSound(clickSoundId) : null;
        label = new Label();
        visible = true;
        active = true;
    }

    @Override
    public final void update() {
        if (active) {
            // Cleared at the start of each active update, so released reads true only until the
            // next update call.
            released = false;
            // A click requested by the d-pad counts as a touch click. It gives the same sound and
            // vibration, and it is consumed here.
            if (clickRequested) {
                clickRequested = false;
                if (clickSound != null)
                    clickSound.play();
                if (Game.hapticEnabled)
                    Game.vibrate(25L);
                pressed = false;
                released = true;
            } else if (!pressed) {
				if (TouchScreen.down && containsPoint(TouchScreen.x, TouchScreen.y)) {
                    pressed = true;
                    currentImage = pressedImage;
                    updateLayout();
                }
            } else if (TouchScreen.released) {
                if (clickSound != null)
                    clickSound.play();
                if (Game.hapticEnabled)
                    Game.vibrate(25L);
                pressed = false;
                released = true;
                currentImage = normalImage;
                updateLayout();
            } else if (TouchScreen.pressed && !containsPoint(TouchScreen.x, TouchScreen.y)) {
                pressed = false;
                currentImage = normalImage;
                updateLayout();
            }
        }
    }

    private void updateLayout() {
        // Layout is skipped unless the position or size changed, so most draws reuse the cached
        // values.
        if (positionChanged || sizeChanged) {
            if (currentImage != null) {
                // hitMode 1 treats posX, posY as the centre: drawX equals posX and draw subtracts
                // halfWidth, so posX 100 with halfWidth 40 puts the bitmap's left edge at 60.
                if (hitMode == 1) {
                    drawX = (int) posX;
                    drawY = (int) posY;
                    label.posX = (int) posX + halfWidth - label.halfWidth;
                    label.setPosY(drawY + 8 + halfHeight);
                } else {
                    // Other modes centre the image in the button width: posX 100, halfWidth 40 and
                    // a 50 pixel wide image give drawX 100 + 40 - 25 = 115, with the label 8
                    // pixels below the image bottom.
                    drawX = (int) posX + halfWidth - currentImage.getWidth() / 2;
                    drawY = (int) posY;
                    label.posX = (int) posX + halfWidth - label.halfWidth;
                    label.setPosY(drawY + 8 + currentImage.getHeight());
                }
            }

            // Clearing both flags makes later draws reuse drawX and drawY until one of them is set
            // again.
            positionChanged = false;
            sizeChanged = false;
        }
    }

    @Override
    public final boolean containsPoint(int x, int y) {
        if (hitMode == 1)
            return MathUtils.inRect((int) posX - halfWidth, (int) posY - halfHeight, (int) posX + halfWidth, (int) posY + halfHeight, x, y);
        return super.containsPoint(x, y);
    }

    @Override
    public final void draw() {
        updateLayout();
        if (visible) {
            if (hitMode == 1) {
                // In hitMode 1 the bitmap is scaled to width by height instead of being drawn at
                // its own size.
                Game.drawBitmapRect(currentImage, drawX - halfWidth, drawY - halfHeight, width, height);
            } else
                Game.drawBitmap(currentImage, drawX, drawY);
            if (focused)
                Game.drawRect((int) posX, (int) posY, width, height, Debug.fillPaint);
            label.draw();
        }
    }
}
