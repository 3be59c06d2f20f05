/*
 * Counts frames and, about once a second, stores how many arrived in the window just ended;
 * countFrame runs once per frame, and reset starts a fresh window.
 */
package com.jalrinia.engine;

import android.os.SystemClock;

public final class RenderCounter
{
	private static int frameCount, fps;
	private static long nextResetTime;

	public final static void countFrame()
	{
		++frameCount;
		
		final long time = SystemClock.elapsedRealtime();
		
		if( time > nextResetTime )
		{
			nextResetTime = time + 1000L;
			fps = frameCount;
			frameCount = 0;
		}
	}
	
	public final static void reset()
	{
		nextResetTime = SystemClock.elapsedRealtime() + 1000L;
		frameCount = 0;
		fps = 0;
	}
}
