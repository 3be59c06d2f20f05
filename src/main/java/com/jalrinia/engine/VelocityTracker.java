package com.jalrinia.engine;

/**
 * Provides support for velocity tracking to deduce the direction and speed of 
 * the screen pointing devices. This class is intended for internal use.
 */
public final class VelocityTracker {
	static final VelocityTracker[] pool = new VelocityTracker[1]; 
	
	/**
	 * Each tracker holds up to 10 samples of position and time.
	 */
	final float[] xPositions = new float[10];
	final float[] yPositions = new float[10];
	final long[] times = new long[10];

	private VelocityTracker() {
	}

	public static VelocityTracker obtain() {
		VelocityTracker[] pool = VelocityTracker.pool;
		synchronized (pool) {
			// A tracker in the single pool slot is handed out with times[0] reset to 0 and stays
			// in the slot, so callers share it; otherwise a new one is made.
			final VelocityTracker tracker = pool[0];
			if (tracker != null)
				tracker.times[0] = 0;
			else
				return new VelocityTracker();
			return tracker;
		}
	}
}
