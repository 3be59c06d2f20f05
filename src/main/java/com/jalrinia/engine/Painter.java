/*
 * Holds the three Paints that draw one piece of text, shadow, stroke and fill, and keeps their
 * size, typeface and boldness in step. drawText paints the shadow only when shadowColor is
 * non-zero and the stroke only when strokeWidth is above zero, then the fill, so each later pass
 * lands on top. Cached fields such as textSize and color mirror what was pushed into the paints,
 * and the setters compare against them to skip updates, so the paints should change only through
 * these methods.
 */
package com.jalrinia.engine;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class Painter
{
	private Paint fillPaint;
	private Paint strokePaint;
	private Paint shadowPaint;
	
	private float textSize;
	
	private boolean bold;
	
	private float strokeWidth; private int strokeColor;
	private float shadowRadius; private int shadowColor; private float shadowDx, shadowDy;
	
	private boolean gradientEnabled;
	private int gradientStartColor, gradientEndColor;
	
	private Typeface typeface;
	
	private int color;
	
	private Rect bounds;
	
	/**
	 * setDefaults reads Game.parameters and Game.typeface, so those must be set before a Painter
	 * is built.
	 */
	public Painter()
	{
		bounds = new Rect();
		fillPaint = new Paint();
		strokePaint = new Paint();
		shadowPaint = new Paint();
		setDefaults();
	}
	
	/**
	 * Back to the engine's text colour and size, with no stroke, shadow, gradient or bold.
	 */
	public final void setDefaults()
	{
		gradientEnabled = false;
		gradientStartColor = gradientEndColor = 0;
		strokeWidth = 0.0f; strokeColor = 0;
		shadowRadius = 0.0f; shadowColor = 0; shadowDx = shadowDy = 0.0f;
		color = Game.parameters.color;
		textSize = Game.parameters.textSize;
		typeface = Game.typeface;
		bold = false;
		
		fillPaint.setAntiAlias( true );
		fillPaint.setColor( color );
		fillPaint.setTextSize( textSize );
		fillPaint.setFilterBitmap( true );
		fillPaint.setStyle( Paint.Style.FILL );
		fillPaint.setFakeBoldText( bold );
		fillPaint.setTypeface( typeface );
		// A radius of 0 clears any shadow layer on the fill paint.
		fillPaint.setShadowLayer( shadowRadius, shadowDx, shadowDy, shadowColor );
		
		strokePaint.setAntiAlias( true );
		strokePaint.setColor( strokeColor );
		strokePaint.setTextSize( textSize );
		strokePaint.setFilterBitmap( true );
		strokePaint.setStyle( Paint.Style.STROKE );
		strokePaint.setFakeBoldText( bold );
		strokePaint.setTypeface( typeface );
		strokePaint.setStrokeWidth( strokeWidth );
		
		shadowPaint.setAntiAlias( true );
		shadowPaint.setColor( 0 );
		shadowPaint.setTextSize( textSize );
		shadowPaint.setFilterBitmap( true );
		shadowPaint.setStyle( Paint.Style.FILL );
		shadowPaint.setFakeBoldText( bold );
		shadowPaint.setTypeface( typeface );
	}
	
	public final float getTextSize()
	{
		return textSize;
	}
	
	/**
	 * Measures the tight glyph box, the same box Label layout reads through getTextBounds, so the
	 * two kinds of width agree.
	 */
	public final int measureText( final String text )
	{
		fillPaint.getTextBounds( text, 0, text.length(), bounds );
		return bounds.right - bounds.left;
	}
	
	public final void setTextSize( final float textSize )
	{
		if ( this.textSize != textSize )
		{
			fillPaint.setTextSize( textSize );
			strokePaint.setTextSize( textSize );
			shadowPaint.setTextSize( textSize );
			this.textSize = textSize;
		}
	}
	
	public final void setColor( final int color )
	{
		if ( this.color != color )
		{
			this.color = color;
			fillPaint.setColor( this.color );
		}
	}
	
	public final void drawText( final String text, final float x, final float y )
	{
		if ( shadowColor != 0 )
			Game.canvas.drawText( text, x, y, shadowPaint );
		
		if ( strokeWidth > 0.0f )
			Game.canvas.drawText( text, x, y, strokePaint );
		
		// The gradient runs from one text size above the baseline down to the baseline, start
		// colour at the top; a new shader is built on every call.
		if ( gradientEnabled )
			fillPaint.setShader( new LinearGradient( 0.0f, y - fillPaint.getTextSize(), 0.0f, y, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP ) );
		
		Game.canvas.drawText( text, x, y, fillPaint );
	}
	
	public final void getTextBounds( final String text, final int count, final Rect rect )
	{
		fillPaint.getTextBounds( text, 0, count, rect );
	}
	
	public final float getPaintTextSize()
	{
		return fillPaint.getTextSize();
	}
	
	public final void setStrokeColor( final int color )
	{
		if ( strokeColor != color )
		{
			strokeColor = color;
			strokePaint.setColor( strokeColor );
		}
	}
	
	/**
	 * Sets bold on all three paints; only setDefaults turns it off again.
	 */
	public final void setBold()
	{
		bold = true;
		fillPaint.setFakeBoldText( bold );
		strokePaint.setFakeBoldText( bold );
		shadowPaint.setFakeBoldText( bold );
	}
	
	/**
	 * The default strokeColor is 0, which is fully transparent, so a visible outline also needs
	 * setStrokeColor.
	 */
	public final void setThickStroke()
	{
		if ( strokeWidth != 3.0f )
		{
			strokeWidth = 3.0f;
			strokePaint.setStrokeWidth( strokeWidth );
		}
	}
}
