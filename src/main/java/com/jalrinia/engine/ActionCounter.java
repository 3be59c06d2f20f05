/*
 * Counts calls to update() and, each time about a second has passed since the last window closed,
 * stores that count in aps and restarts the count from zero.
 */
package com.jalrinia.engine;

import android.os.SystemClock;

public final class ActionCounter
{
	private static int actionCount, aps;
	private static long nextResetTime;

	/**
	 * Call once per update pass; aps becomes the count for the roughly one-second window that
	 * just ended.
	 */
	public final static void update()
	{
		++actionCount;

		final long time = SystemClock.elapsedRealtime();

		if( time > nextResetTime )
		{
			// The next window is measured from this call rather than from the old deadline, so a
			// late update makes that window a little longer.
			nextResetTime = time + 1000L;
			aps = actionCount;
			actionCount = 0;
		}
	}

	public final static void reset()
	{
		nextResetTime = SystemClock.elapsedRealtime() + 1000L;
		actionCount = 0;
		aps = 0;
	}
}
