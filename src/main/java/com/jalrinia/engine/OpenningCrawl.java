/*
 * Renders a perspective crawl. On each update, every bitmap row from yStart down takes a per-row
 * stretch and maps to one source row of pixels, and that row's columns are resampled into
 * lineBuffer. scrollOffset advances until a mapped source row reaches viewHeight. All state is
 * static and shared by every instance, so it must be filled in before update runs. draw copies
 * lineBuffer into bitmap and blits it at the origin.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class OpenningCrawl extends GameObject
{
	private static float scrollStep;
	private static float scrollSpeed;
	
	private static int viewWidth, viewHeight;
	
	private static float horizon;
	
	private static int[] lineBuffer;
	
	private static int bitmapWidth, bitmapRows;
	
	private static float scrollDepth;
	
	private static float scrollOffset;
	
	private static Bitmap bitmap;
	
	private static float scrollScale;
	
	private static int[] pixels;
		
	private static boolean finished;
	
	private static final Rect clipRect = new Rect();
	
	@Override
	public final void update()
	{
		boolean finished = false;
		
		final int pixelHeight = bitmapRows;
		
		final float kBitmapCenterX = viewWidth / 2;
		final int kAffineShiftBits = 20;
		final float kAffineMultiplier = (float)( 1 << kAffineShiftBits );
	
		// Starting one row past the point where the stretch denominator below reaches zero keeps
		// the rows near that point out of the loop.
		int yStart = pixelHeight / 4 + (int) ( -horizon * scrollDepth / scrollStep );
		if ( yStart < 0 )
			yStart = 0;
		else
			++yStart;
	
		for ( int y = yStart; y < pixelHeight; ++y )
		{
			final float stretch = scrollScale / ( ( y - pixelHeight / 4 ) * scrollStep + horizon * scrollDepth );
			
			final int vp = (int)( ( float )( y - ( pixelHeight / 4 ) ) * stretch + scrollOffset );
			if( vp >= viewHeight )
			{
				finished = true;
				break;
			}
			if ( vp < 0 || vp >= viewHeight )
				continue;

			final int yEnd = (int)((pixelHeight - 1 - pixelHeight / 4) * stretch);
			final int yStartCurrent = (int)((yStart-pixelHeight / 4) * stretch);
			
			// Stretch cancels out here, so fade is about 255·(y − yStart)/(pixelHeight − 1 −
			// yStart): 0 at the first row and 255 at the last.
			final int fade = (int)( 255.f * ( ( ( y - pixelHeight / 4 ) ) * stretch - yStartCurrent ) / (float)( yEnd - yStartCurrent ) );
			int argb = ( 255 << 24 ) + fade * 256 * 256 + fade * 256;

			// source positions are stepped in fixed point with kAffineShiftBits fraction bits
			final float sUL = ( kBitmapCenterX + -bitmapWidth / 2 * horizon * stretch);
			int start = (int)( sUL * kAffineMultiplier );
			if ( start < 0 ) start=0;
		
			final float duDx = horizon * stretch;
			final int dDu = (int)( duDx * kAffineMultiplier );
			
			final float s0c = -kBitmapCenterX / ( stretch * horizon );
			int s0 = (int)( s0c ) + bitmapWidth / 2;
			if ( s0 < 0 ) s0 = 0;
					
			final int stop = ( bitmapWidth - s0 );
					
			// Source rows are viewWidth wide; lineBuffer rows are bitmapWidth wide.
			final int srcOffset = vp * viewWidth;
			int destOffset = s0 + y * bitmapWidth;
			
			for ( int n = s0, s = start; n < stop; ++n, s += dDu, ++destOffset)
			{
				// With 20 fraction bits, a step dDu of 524288 (0.5) moves to the next source
				// column on every second destination pixel.
				int shift = (s >> kAffineShiftBits);
				
				argb = ( 255 << 24 ) + fade * 256 * 256 + fade * 256;
				// The mask keeps alpha, keeps red and green only where fade has bits set, and
				// clears blue: a fade of 255 gives 0xFFFFFF00.
				argb &= pixels[shift+srcOffset];
				lineBuffer[ destOffset ] = argb;
			}
		}
		
		if( !finished )
			scrollOffset+=scrollSpeed;
		
		OpenningCrawl.finished = finished;
	}
	
	@Override
	public final void draw()
	{
		// bitmapWidth serves as both stride and width here, with bitmapRows rows.
		bitmap.setPixels( lineBuffer, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapRows );
		
		Game.drawBitmapWithPaint( bitmap, 0, 0, null );
	}
}
