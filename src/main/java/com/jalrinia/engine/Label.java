/*
 * Shows a block of text as a game object. setText splits it at newlines into TextLine entries,
 * layoutLines measures each one with the label's Painter and gives it an x offset and a baseline y
 * inside the object's width and height, and draw paints the lines at posX, posY. Setters that
 * change size or alignment run the layout again. With wrapText set, draw ignores the stored lines
 * and rewraps the whole text to width on every call.
 */
package com.jalrinia.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.StringTokenizer;

public class Label extends GameObject
{
	private String text;
	/**
	 * Holds one entry per newline-separated piece of text, and is null exactly when text is null.
	 */
	private TextLine[] lines;
	
	private int minWidth, minHeight;
	private int maxWidth, maxHeight;
	
	private int layoutWidth;
	/**
	 * Sum of the line heights plus lineSpacing between neighbours; vertical alignment uses it.
	 */
	private int totalHeight;
	
	private byte verticalAlign;
	private byte lineAlign;
	
	/**
	 * When true, layout resizes the object to its largest line box; ensureLayout is the only shown
	 * place that sets it.
	 */
	private boolean autoLayout;
	private boolean wrapText;
	private Painter painter;
	private int lineSpacing;
	/**
	 * Upper bound on wrapped lines; tokens left over after the last line fills are dropped.
	 */
	protected int maxLines;
	private LabelShader shader;
	private Paint backgroundPaint;
	
	/**
	 * Both alignment codes start at 0, which centres; lineSpacing is 4 passed through
	 * Game.scaleSize.
	 */
	public Label()
	{
		painter = new Painter();
		lineSpacing = Game.scaleSize( 4 );
		maxLines = 10;
		visible = true;
		active = true;
		autoLayout = false;
		wrapText = false;
		verticalAlign = 0;
		lineAlign = 0;
	}
	
	public static final Paint createDefaultPaint()
	{
		final AppParameters p = Game.getParameters();
		return createPaint( p.textSize, p.color, false, true );
	}
	
	public static final Paint createPaint( final float textSize, final int color, final boolean bold, final boolean center )
	{
		final Paint p = new Paint();
		
		p.setTextSize( textSize );
		p.setAntiAlias( true );
		p.setFilterBitmap( true );
		p.setFakeBoldText( bold );
		p.setTypeface( Game.typeface );
		
		if ( center )
			p.setTextAlign( Paint.Align.CENTER );
		else
			p.setTextAlign( Paint.Align.LEFT );
		
		p.setColor( color );
		
		return p;
	}
	
	/**
	 * A null name or any failure to load returns Typeface.DEFAULT, and a failure also prints its
	 * stack trace.
	 */
	public static final Typeface loadTypeface( final String fileName )
	{
		if ( fileName != null )
		{
			try
			{
				return Typeface.createFromAsset( Game.getActivity().getAssets(), fileName );
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		
		return Typeface.DEFAULT;
	}
		
	/**
	 * Does nothing while text is null. Each line's x follows lineAlign, and its y is a baseline
	 * set by verticalAlign.
	 */
	private final void layoutLines()
	{
		if ( text != null )
		{
			final Painter p = painter;
			final int numLines = lines.length;
			
			// No lines (empty text) size the object to nothing.
			minWidth = minHeight = numLines > 0 ? Integer.MAX_VALUE : 0;
			maxWidth = maxHeight = numLines > 0 ? Integer.MIN_VALUE : 0;
			totalHeight = 0;
			
			for ( int i = 0; i < numLines; ++i )
			{
				final TextLine line = lines[ i ];
				// Bounds are the tight glyph box of the whole line relative to its baseline, so
				// top is usually negative and bottom reaches down through descenders.
				p.getTextBounds( line.text, line.text.length(), line.bounds );
				line.width = line.bounds.right - line.bounds.left;
				line.height = line.bounds.bottom - line.bounds.top;

				if ( minWidth > line.width )
					minWidth = line.width;
				
				if ( minHeight > line.height )
					minHeight = line.height;
				
				if ( maxWidth < line.width )
					maxWidth = line.width;
				
				if ( maxHeight < line.height )
					maxHeight = line.height;
				
				// Spacing goes between lines: two lines of height 20 with spacing 4 give 44.
				if ( i > 0 )
					totalHeight += lineSpacing;
				
				totalHeight += line.height;
			}
			
			layoutWidth = maxWidth;
			
			if ( autoLayout )
			{
				width = maxWidth;
				height = maxHeight;
				
				if ( width < minWidth )
					width = minWidth;
				
				if ( height < minHeight )
					height = minHeight;
	
				halfWidth = width >> 1;
				halfHeight = height >> 1;
			}
			
			int i;
			
			final int nl = lines.length;
			
			// 0 = centered, 1 = left, 2 = right
			switch ( lineAlign )
			{
			case 1:
				for ( i = 0; i < nl; ++i )
				{
					final TextLine l = lines[ i ];
					
					l.x = 0;
				}
				break;
				
			case 0:
				for ( i = 0; i < nl; ++i )
					lines[ i ].x = halfWidth - lines[ i ].width / 2;
				break;
				
			case 2:
				for ( i = 0; i < nl; ++i )
				{
					final TextLine l = lines[ i ];
					
					// Right edges meet at width; a code other than 0 to 2 leaves x untouched.
					l.x = width - l.width;
				}
				break;
			}
			
			int y = 0;
			
			final int nl2 = lines.length;
			
			// 0 = centered, 1 = top, 2 = bottom
			switch ( verticalAlign )
			{
			case 1:
				for ( i = 0; i < nl2; ++i )
				{
					final TextLine l = lines[ i ];
					
					// The baseline sits height minus bounds.bottom below the line's top: height 20
					// and bottom 5 at y 0 give 15, and the next line starts 20 plus lineSpacing
					// lower.
					l.y = l.height + y - l.bounds.bottom;
					y += l.height + lineSpacing;
				}
				break;
				
			case 0:
				for ( i = 0; i < nl2; ++i )
				{
					final TextLine l = lines[ i ];
					
					// Centres the block on halfHeight: height 100, totalHeight 44 and a first line
					// of height 20 with bottom 5 give 50 + 0 - 22 + 20 - 5 = 43.
					l.y = halfHeight + y - totalHeight / 2 + l.height - l.bounds.bottom;

					y += l.height + lineSpacing;
				}
				break;
			
			case 2:
				for ( i = 0; i < nl2; ++i )
				{
					final TextLine l = lines[ i ];
					
					// Puts the block's bottom at height, using the same per-line step as the top
					// case.
					l.y = height + y - totalHeight + l.height - l.bounds.bottom;
					y += l.height + lineSpacing;
				}
				break;
			}
		}
	}
	
	public final void setTextResource( final int resId )
	{
		setText( Game.getString( resId ) );
	}
	
	/**
	 * Turns autoLayout on and lays out at once; later calls do nothing.
	 */
	public final void ensureLayout()
	{
		if ( !autoLayout )
		{
			autoLayout = true;
			layoutLines();
		}
	}
	
	public final Painter getPainter()
	{
		return painter;
	}
	
	@Override
	public final void update()
	{
	}
	
	/**
	 * Lays out again only when the value changes; wrapped drawing reads lineAlign directly on each
	 * draw.
	 */
	public final void setLineAlign( final byte align )
	{
		if ( lineAlign != align )
		{
			lineAlign = align;
			layoutLines();
		}
	}
	
	/**
	 * Compares against the Painter's cached size; a new size changes every line's bounds, so the
	 * layout runs again.
	 */
	public final void setTextSize( final float textSize )
	{
		if ( textSize != painter.getTextSize() )
		{
			painter.setTextSize( textSize );
			layoutLines();
		}
	}
	
	/**
	 * Fills a box behind each line of text, with a small margin.
	 */
	public final void setBackgroundColor( final int color )
	{
		// Makes a fresh Paint on each call; only the unwrapped branch of draw paints these boxes.
		backgroundPaint = new Paint();
		backgroundPaint.setColor( color );
	}
	
	public final void setColor( final int color )
	{
		painter.setColor( color );
	}
	
	/**
	 * Draws nothing unless the label is visible and active and text is non-null; a shader, if set,
	 * is applied before any text is drawn.
	 */
	@Override
	public final void draw()
	{	
		if ( visible && active )
		{
			if ( text != null )
			{
				if ( shader != null )
					shader.apply();
				
				if ( wrapText )
				{
					// Returning the delimiters as tokens keeps spaces and punctuation in the
					// rebuilt lines and lets a line break right after them.
					StringTokenizer st = new StringTokenizer( text, " ,:;.", true );
					
					// Wrapped baselines step by the paint's text size: with size 24 the third line
					// sits 48 below posY.
					final float textSize = painter.getPaintTextSize();
					
					final String[] subStrings = new String[ maxLines ];
					final int[] widths = new int[ maxLines ];
					int curString = 0;
					subStrings[ 0 ] = "";
					
					while ( st.hasMoreTokens() )
					{
						final String token = st.nextToken();	
						
						final int lineWidth = painter.measureText( subStrings[ curString ] + token );
						
						// The first token of a line stays on it, even when wider than the label.
						if ( lineWidth <= width || subStrings[ curString ].length() == 0 )
						{
							subStrings[ curString ] += token;
							widths[ curString ] = lineWidth;
						}
						else
						{
							// no room left for another line
							if ( curString + 1 >= maxLines )
								break;
							
							// The new line begins with the token that overflowed, which may be a
							// delimiter such as a space.
							subStrings[ ++curString ] = token;
							widths[ curString ] = painter.measureText( token );
						}
					}
					
					// Wrapped lines step by the text size, ignoring lineSpacing and
					// verticalAlign.
					if ( lineAlign == 1 )
					{
						for ( int i = 0; i <= curString; ++i )
							painter.drawText( subStrings[ i ], (int) posX, (int) ( (int) posY + i * textSize ) );
					}
					else if ( lineAlign == 0 )
					{
						for ( int i = 0; i <= curString; ++i )
							painter.drawText( subStrings[ i ], (int) posX + halfWidth - widths[ i ] / 2, (int) ( (int) posY + i * textSize ) );
					}
					else if ( lineAlign == 2 )
					{
						// Right edges line up at posX + width.
						for ( int i = 0; i <= curString; ++i )
							painter.drawText( subStrings[ i ], (int) posX + width - widths[ i ], (int) ( (int) posY + i * textSize ) );
					}
				}
				else
				{
					if ( painter != null )
					{
						for ( int i = 0, numLines = lines.length; i < numLines; ++i )
						{
							final TextLine line = lines[ i ];
							
							// The box reaches 4 px past the glyph bounds on each side; bounds.top
							// moves it from the baseline up to the top of the line.
							if ( line != null && backgroundPaint != null )
								Game.drawRect( (int) posX + line.x - 4, (int) posY + line.y + line.bounds.top - 4, line.width + 8, line.height + 8, backgroundPaint );
							
							if ( line != null )
								painter.drawText( line.text, (int) posX + line.x, (int) posY + line.y );
						}
					}
				}
			}
		}
	}
	
	/**
	 * Lines are rebuilt only when TextUtils.equalStrings reports a change, so setting the same
	 * text again costs no layout.
	 */
	public final void setText( final String text )
	{
		if ( !TextUtils.equalStrings( text, this.text ) )
		{
			this.text = text;
			
			if ( this.text == null )
				lines = null;
			else
			{
				// Android's split keeps trailing empty pieces, so text that ends in a newline gets
				// an empty last line, and an empty string gives no lines.
				final String[] textLines = android.text.TextUtils.split( this.text, "\n" );
				lines = new TextLine[ textLines.length ];
				for ( int i = 0, numLines = textLines.length; i < numLines; ++i )
				{
					final TextLine line = new TextLine();
					line.text = textLines[ i ];
					lines[ i ] = line;
				}
			}
			
			layoutLines();	
		}
	}
	
	public final String getText()
	{
		return text;
	}
}
