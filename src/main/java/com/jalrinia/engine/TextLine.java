/*
 * Per-line record; bounds is final, so its values are overwritten in place rather than replaced.
 */
package com.jalrinia.engine;

import android.graphics.Rect;

/**
 * One line of a Label: its text, glyph bounds, and place inside the label.
 */
final class TextLine {
    String text;
    final Rect bounds = new Rect();
    int x;
    int y;
    int width;
    int height;
}
