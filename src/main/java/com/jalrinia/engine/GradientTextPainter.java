/*
 * Text painter whose fill uses a vertical gradient from white to black, clamped outside its span;
 * it is built in the constructor while baseY is still 0, so it runs from y = -textSize to 0.
 */
package com.jalrinia.engine;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class GradientTextPainter extends StrokeTextPainter {
    private int baseY;
    private int topColor;
    private int bottomColor;

    public GradientTextPainter() {
        topColor = 0xFFFFFFFF;
        bottomColor = 0xFF000000;

        fillPaint.setShader(new LinearGradient(0, baseY - textSize, 0, baseY, topColor, bottomColor, Shader.TileMode.CLAMP));
    }
}
