/*
 * Plain holder of start-up settings whose public fields are set directly, with a few getters. The
 * defaults describe a fast, continuously drawn game with sound, music and vibration on.
 */
package com.jalrinia.engine;

/**
 * Settings a game hands to the engine through GameApplication.createParameters().
 */
public class AppParameters {
    public GameRate rate = GameRate.fast;
    public GameRenderMode renderMode = GameRenderMode.Continuous;
    // 0: the surface has the game size and the system scales it; otherwise the renderer scales.
    public int scaleMode = 0;
    public int maxStreams = 4;
    public int sampleQuality = 0;
    public String fontName;
    public float textSize = 24;
    public int color = 0xFFFFFFFF;
    public int clickSoundId;
    public boolean showFps;
    public boolean countActions;
    public boolean dpadNavigation;
    public boolean useDialog;
    public boolean useSignature;
    public boolean useDebugTool;
    public boolean testMode;
    // Sensors are registered only when enabled.
    public boolean enabled;
    public boolean defaultSound = true;
    public boolean defaultMusic = true;
    public boolean defaultVibrate = true;
    public boolean defaultHaptic;
    public boolean defaultAliasing = true;
    public boolean defaultStretch;
    public boolean defaultWakeup = true;
    /**
     * Game size in pixels; both stay 0 until a game sets them.
     */
    public int width;
    public int height;
    // One past the highest bitmap, sound or music id.
    public int resourceCount;

    /**
     * Frames per second from the rate's delay. A delay of 20 ms gives 1000 / 20 = 50, and integer
     * division rounds down, so 30 ms gives 33. A delay of zero or less gives 0, which also keeps
     * the code from dividing by zero.
     */
    public int getTargetFps() {
        final long delay = rate.getDelayMs();
        return delay > 0 ? (int) (1000 / delay) : 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResourceCount() {
        return resourceCount;
    }
}
