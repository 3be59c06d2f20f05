/*
 * A Button takes its pressed state from the shared TouchScreen state. update() must run once per
 * frame before draw(), which chooses the pressed or normal image and draws the text centred. The
 * full constructor sets the bounds and images before init(). init() builds the paint, and layout()
 * places the text baseline from the current height. If the size changes afterwards, layout() must
 * be called again.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Image button with an optional centred text. clicked is true for the one update in which a press
 * that started inside the button is released inside it; the click sound plays then.
 */
public class Button extends GameObject {
    public boolean clicked;

    private Bitmap normalImage;
    private Bitmap pressedImage;
    /**
     * True while the current touch, or the touch just released, was last seen inside the button.
     */
    private boolean pressed;
    private Sound sound;
    private String text;
    private Paint textPaint;
    private int textY;

    public Button() {
        visible = true;
        active = true;
    }

    public Button(final int x, final int y, final int w, final int h, final String text,
            final Bitmap normal, final Bitmap pressed) {
        this();
        setPosition(x, y);
        setWidth(w);
        setHeight(h);
        setImages(normal, pressed, null);
        init();
        setText(text);
    }

    /**
     * Turns the text on, in the default text paint, centred.
     */
    public final void init() {
        if (textPaint == null) {
            textPaint = Label.createDefaultPaint();
            layout();
        }
    }

    /**
     * init() must come first, because the paint is null until init() creates it.
     */
    public final void setTextSize(final float size) {
        textPaint.setTextSize(size);
        layout();
    }

    /**
     * A null pressed image keeps the normal one. Buttons are not focused here, so the focused
     * image is not kept.
     */
    public final void setImages(final Bitmap normal, final Bitmap pressed, final Bitmap focused) {
        normalImage = normal;
        pressedImage = pressed != null ? pressed : normal;
    }

    /**
     * Places the text baseline so that the text is centred vertically; x is the centre.
     */
    public final void layout() {
        if (textPaint != null) {
            // Ascent is negative and descent positive, so half their sum is the distance from the
            // baseline to the text's middle. With halfHeight 24, ascent -18 and descent 6: (-18 +
            // 6) / 2 = -6, so textY = 24 + 6 = 30.
            textY = halfHeight - (int) ((textPaint.ascent() + textPaint.descent()) / 2);
        }
    }

    public final void setTextResource(final int resId) {
        setText(Game.getString(resId));
    }

    public final void setText(final String text) {
        this.text = text;
    }

    public final void setSound(final Sound sound) {
        this.sound = sound;
    }

    @Override
    public void update() {
        // Cleared first so that clicked lasts only for the update of the release; an inactive
        // button never reports a click.
        clicked = false;
        if (!active) {
            return;
        }
        if (TouchScreen.down) {
            // While the finger is down, pressed follows whether the point is inside, so sliding
            // out and back in before release still counts.
            pressed = containsPoint(TouchScreen.x, TouchScreen.y);
        } else if (pressed && TouchScreen.released) {
            pressed = false;
            // A release counts as a click only if the point is still inside when the finger is
            // lifted.
            if (containsPoint(TouchScreen.x, TouchScreen.y)) {
                clicked = true;
                if (sound != null) {
                    sound.play();
                }
            }
        } else if (pressed && !containsPoint(TouchScreen.x, TouchScreen.y)) {
            // If the finger is neither down nor just released, a leftover press is dropped once
            // the point is outside.
            pressed = false;
        }
    }

    @Override
    public void draw() {
        if (!visible) {
            return;
        }
        final Bitmap image = pressed ? pressedImage : normalImage;
        if (image != null) {
            // The image is stretched to the button's width and height.
            Game.drawBitmapRect(image, (int) posX, (int) posY, width, height);
        }
        if (text != null && textPaint != null) {
            Game.drawText(text, (int) posX + halfWidth, (int) posY + textY, textPaint);
        }
    }
}
