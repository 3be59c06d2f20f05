/*
 * Holds text settings and two paints built with the same size and boldness, one filling glyphs in
 * black and one stroking their outlines in white.
 */
package com.jalrinia.engine;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;

public class StrokeTextPainter {
	protected float textSize = 20F;
	protected String text = null;
	protected boolean bold = false;
	protected Paint.Align align = Align.LEFT;
	protected int fillColor = Color.BLACK;
	protected int strokeColor = Color.WHITE;
	protected Paint fillPaint;
	protected Paint strokePaint;
	
	public StrokeTextPainter() {
		fillPaint = Label.createPaint(textSize, fillColor, bold, false);
		strokePaint = Label.createPaint(textSize, strokeColor, bold, false);
		// Only the style differs between the two paints.
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);
	}
	
	
}
