/*
 * Holds two shared debug paints built once at class load: an opaque blue 1-pixel outline stroke
 * and a half-transparent magenta fill.
 */
package com.jalrinia.engine;

import android.graphics.Paint;

final public class Debug {
    /**
     * Private constructor; only the static fields are used.
     */
    private Debug() {
    }

    public static Paint fillPaint;
    public static Paint strokePaint;

    static {
        strokePaint = new Paint();
        strokePaint.setColor(0xFF0000FF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        fillPaint = new Paint();
        fillPaint.setColor(0x80FF00FF);
    }
}
