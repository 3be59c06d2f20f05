package com.jalrinia.engine;

public enum GameRate {
    fastest,
    faster,
    fast,
    normal,
    slow,
    slowest;

    /**
     * This is indexed by ordinal, so the enum order must match delaysMs. For example, normal
     * (ordinal 3) waits 41 ms.
     */
    public final long getDelayMs() {
        return delaysMs[this.ordinal()];
    }

    // frame delays in milliseconds
    private static final int delaysMs[] = new int[]{
            0,    // maximum
            16,    // 1/62.5 seconds
            33,    // 1/30.303 seconds
            41,    // 1/24.390 seconds
            80,    // 1/12.5 seconds
            240,    // 1/4.1666 seconds
    };

    // in frames per seconds
    private static final float fps[] = {
            0,        // maximum
            62.5f,
            30.30303f,
            24.39024f,
            12.5f,
            4.166667f
    };
}
