/*
 * A centred panel made of a label and up to two buttons. show() sizes the panel from the label,
 * centres it on the game area and lays out the buttons beneath the label. Each frame, update()
 * polls the buttons, records which one was clicked in state and hides the dialog on a click.
 * draw() paints an optional full-screen paint, a nine-slice background, the label and the buttons,
 * and only while the dialog is both visible and active, which show() sets.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class Dialog extends GameObject {
    public static final int BUTTON1 = 1;
    public static final int BUTTON2 = 2;

    private Paint paint;
    private Button button1;
    private Button button2;
    private Label label;


    public Dialog() {
    }

    @Override
    public final void show() {
        final int bh;

        // A 60-pixel button row is reserved only when a button exists; the buttons then get bh -
        // 20 = 40 pixels of height.
        bh = (button1 != null || button2 != null) ? 60 : 0;

        // label must be set before show(), since its size is read here unconditionally; 20 pixels
        // of padding per side, so a 200x30 label gives a 240-wide panel, 130 tall with buttons (40
        // + 30 + 60).
        width = 40 + label.width;
        height = 40 + label.height + bh;
        halfWidth = width >> 1;
        halfHeight = height >> 1;
        // Centred on the game area: with gameWidth 800 and width 240, posX = (800 - 240) >> 1 =
        // 280.
        posX = (Game.gameWidth - width) >> 1;
        posY = (Game.gameHeight - height) >> 1;

        if (button1 != null) {
            // A lone button is centred horizontally; with two, button1 takes the left half
            // starting 15 pixels in.
            if (button2 == null) {
                button1.setWidth(MathUtils.max48(halfWidth - 20));
                button1.setPosX((int) posX + halfWidth - button1.halfWidth);
            } else {
                button1.setPosX((int) posX + 15);
                button1.setWidth(MathUtils.max48(halfWidth - 20));
            }

            // The label is drawn at posY + 20, so the buttons sit 20 pixels below its bottom edge.
            button1.setPosY(label.height + 40 + (int) posY);
            button1.setHeight(bh - 20);
        }

        if (button2 != null) {
            // button2 starts 5 pixels right of the panel's midline.
            button2.setPosX((int) posX + 5 + halfWidth);
            button2.setPosY(label.height + 40 + (int) posY);
            button2.setWidth(MathUtils.max48(halfWidth - 20));
            button2.setHeight(bh - 20);
        }

        active = true;
        visible = true;

        // Clears any click result left over from an earlier showing.
        state = 0;
    }

    @Override
    public final void update() {
        if (active) {
            // While the dialog stays open, state reads 0; once a click deactivates it, the button
            // id stays in state until the next show().
            state = 0;

            if (button1 != null) {
                button1.update();

                if (button1.clicked) {
                    state = BUTTON1;
                    visible = false;
                    active = false;
                }
            }

            if (button2 != null) {
                button2.update();

                // If both buttons report a click in the same frame, BUTTON2 wins because it is
                // checked last.
                if (button2.clicked) {
                    state = BUTTON2;
                    visible = false;
                    active = false;
                }
            }
        }
    }

    @Override
    public final void draw() {
        if (visible && active) {
            if (paint != null) {
                Game.drawPaint(paint);
            }

            if (background != null) {
                Game.drawNineSlice(background, (int) posX, (int) posY, width, height);
            }

            if (label != null) {
                // The label is recentred on every draw from the panel's current position.
                label.posX = posX + (halfWidth - label.halfWidth);
                label.posY = posY + 20;
                label.draw();
            }

            if (button1 != null) {
                button1.draw();
            }
            if (button2 != null) {
                button2.draw();
            }
        }
    }


    /**
     * 0, BUTTON1 or BUTTON2, as set by update() and show().
     */
    private int state;


    private Bitmap background;
}
