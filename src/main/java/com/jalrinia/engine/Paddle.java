/*
 * A touchable sprite. On each update, while the screen is pressed inside its bounds, it records
 * which side of its centre was touched. The larger axis of the touch offset sets the direction,
 * and that direction sets hitSide: 0 top, 1 right, 2 bottom, 3 left.
 */
package com.jalrinia.engine;

import android.graphics.Bitmap;

public class Paddle extends GameObject
{
	private boolean touched;
	
	private Bitmap image;
	
	private int offsetX, offsetY;
	
	private int hitSide;
	
	private int dirX, dirY;
	
	public Paddle()
	{
		visible = true;
		active = true;
	}
	
	@Override
	public final void update()
	{
		touched = false;
		
		if ( TouchScreen.down )
		{
			if ( containsPoint( TouchScreen.x, TouchScreen.y ) )
			{
				touched = true;
				
				int rx = TouchScreen.x - ((int) posX + halfWidth );
				int ry = TouchScreen.y - ((int) posY + halfHeight );
				
				// Equal offsets count as vertical; a touch exactly at the centre sets both
				// directions to 0 and leaves hitSide unchanged.
				if ( Math.abs( rx ) > Math.abs( ry ) )
				{
					dirX = MathUtils.sign( rx );
					dirY = 0;
				}
				else
				{
					dirX = 0;
					dirY = MathUtils.sign( ry );
				}
				
				if ( dirY == -1 )
					hitSide = 0;
				else if ( dirX == 1 )
					hitSide = 1;
				else if ( dirY == 1 )
					hitSide = 2;
				else if ( dirX == -1 )
					hitSide = 3;
			}
		}
	}
	
	@Override
	public final void draw()
	{
		if ( visible && active )
		{
			if ( image != null )
				Game.drawBitmap( image, (int) posX + offsetX, (int) posY + offsetY );
		}
	}
}
