/*
 * Formats value with an optional prefix and suffix, caching the text and its measured width so
 * repeated toString calls build a new string only after value changes.
 */
package com.jalrinia.engine;

import android.graphics.Paint;

public class IncrementalInt {
    private String prefix;
    private String suffix;
    private String cachedText;
    private int value;
    private int lastValue;
    private Paint paint;
    private float textWidth;

    @Override
    public String toString() {
        // The null check forces a build on the first call; later calls rebuild only when value
        // differs from lastValue, so prefix "x" with value 3 gives "x3".
        if (value != lastValue || cachedText == null) {
            lastValue = value;
            if (prefix != null && suffix != null) {
                cachedText = (new StringBuilder(prefix)).append(value).append(suffix).toString();
            } else if (prefix != null) {
                cachedText = (new StringBuilder(prefix)).append(value).toString();
            } else if (suffix != null) {
                cachedText = (new StringBuilder(String.valueOf(value))).append(suffix).toString();
            } else {
                cachedText = String.valueOf(value);
            }
            // The width is measured with paint when one is set and is 0 otherwise.
            textWidth = paint != null ? paint.measureText(cachedText) : 0.0F;
        }
        return cachedText;
    }

}
