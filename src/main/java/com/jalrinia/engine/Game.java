/*
 * Keeps the engine's global state in static fields and runs its frame cycle. attachApplication and
 * then attachActivity read the display, parameters and preferences, build the view tree, the
 * off-screen gameBitmap with its canvas, the SoundPool and the caches. startGame launches a
 * GameThread, and the update loop and a render loop then share one handshake: the update pass
 * raises drawPending and the renderer waits on frameLock, while the renderer raises drawing and
 * the update pass waits on drawLock. The drawing helpers paint game-sized frames onto that canvas,
 * and drawFrame or drawFrameScaled copy the frame to the surface. Settings persist through
 * SharedPreferences.
 */
package com.jalrinia.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrinia.engine.features.FeatureWrapper;
import com.jalrinia.engine.features.FeatureWrapper1;
import com.jalrinia.engine.features.FeatureWrapper11;
import com.jalrinia.engine.features.FeatureWrapper4;
import com.jalrinia.engine.features.FeatureWrapper5;
import com.jalrinia.engine.thirdparty.AdLayoutEvent;

import java.util.Locale;

/**
 * General Helper Class, holds global references and assorted utility methods.
 * 
 */
@SuppressWarnings("rawtypes")
public final class Game {

    /**
     * This stream is given to the SoundPool and to setVolumeControlStream in attachActivity. The
     * key handlers read AudioManager.STREAM_MUSIC directly, which is the same stream.
     */
    public static final int SOUND_STREAM = AudioManager.STREAM_MUSIC;

    public static final int MAX_VOLUME = 15;
    public static final int GAME_STAGE_MAIN = 0;
    /**
     * clearStage passes this value to StageManager.switchStage.
     */
    public static final int GAME_STAGE_QUIT = -1;
    public static final int CENTERED = 0x80000000;

    public static final int TOUCH_ACTION_NONE = 0;
    public static final int TOUCH_ACTION_DOWN = 1;
    public static final int TOUCH_ACTION_MOVE = 2;
    public static final int TOUCH_ACTION_UP = 3;

    public static final int TOUCH_MODE_MANAGED = 0;
    public static final int TOUCH_MODE_UNMANAGED = 1;
    public static final int TOUCH_MODE_TOPLEVEL = 2;

    /**
     * This is the off-screen frame, sized gameWidth by gameHeight in attachActivity. Each posted
     * frame is a copy of this bitmap.
     */
    public static Bitmap gameBitmap;
    /**
     * Every draw helper below paints through this canvas into gameBitmap, in game coordinates and
     * not device coordinates.
     */
    public static Canvas canvas;
    public static int gameWidth;
    public static int gameHeight;
    /**
     * These halves come from right shifts, so odd sizes round down: a width of 481 gives 240.
     */
    public static int halfGameWidth;
    public static int halfGameHeight;
    /**
     * The counter goes up once per completed update pass, after input flags are cleared. Passes
     * that skip the update because actions are queued do not count.
     */
    public static long frameCount;

    /**
     * In drawNineSlice, 0 stretches the edges and centre and 1 tiles them. Any other value draws
     * nothing.
     */
    private static int patchMode = 0;
    /**
     * These three values are the column and row bounds of the slices in the source bitmap: [0,16),
     * [16,32) and [32,48) by default. Corners are patchStart pixels square.
     */
    protected static int patchStart = 16;
    protected static int patchMid = 32;
    protected static int patchEnd = 48;

    public static GameRate updateRate;
    public static GameRate renderRate;

    /**
     * The milliseconds between update passes, from GameRate.getDelayMs. setRate and attachActivity
     * give both loops the same value.
     */
    public static long updateInterval;
    public static long renderInterval;
    protected static int targetFps;
    /**
     * In OnDemand mode the render loop draws only after requestRender; in any other mode it draws
     * every interval.
     */
    public static GameRenderMode renderMode;

    protected static GameActivity activity;

    public static RelativeLayout rootLayout;

    protected static GameApplication application;
    protected static AppParameters parameters;
    /**
     * This is filled only when parameters.useSignature is set.
     */
    protected static String signature;
    public static String packageName;

    public static GameView gameView;
    public static View overlayView;
    public static View adView;

    protected static int touchMode;
    /**
     * loadResourceClass fills these in attachActivity. A class that cannot be found leaves its
     * field null, and the id lookups then return 0.
     */
    protected static Class stringClass;
    protected static Class drawableClass;
    protected static Class layoutClass;
    protected static Class idClass;

    /**
     * The value is read from the "aliasing" preference. It controls the surface draw filter and
     * the alphaPaint flags.
     */
    public static boolean antiAlias;

    protected static PackageInfo packageInfo;
    public static int versionCode;
    public static String versionName;
    public static SurfaceHolder surfaceHolder;
    public static GameMessageHandler messageHandler;
    public static PaintFlagsDrawFilter drawFilter;
    public static Thread updateThread;
    public static Thread renderThread;
    public static Thread gameThread;

    /**
     * Each render loop run creates this lock and notifies it after every posted frame. The update
     * loop waits on it while drawing is true.
     */
    private static Object drawLock;
    /**
     * Each update loop run creates this lock and notifies it after every finished pass. The
     * renderer waits on it while drawPending is true.
     */
    private static Object frameLock;

    protected static boolean debuggable;
    /**
     * sleepTime keeps the last value from the timed branch of the update loop. It is reused,
     * clamped at zero, as the back-off while actions are queued.
     */
    private static long sleepTime;
    private static long updateNow;
    private static long nextUpdateTime;
    private static long renderNow;
    private static long renderWait;
    private static long nextRenderTime;

    protected static Locale locale;
    public static SoundPool soundPool;
    /**
     * Every Music made by getMusic is added here, so releaseResources can release each one when
     * the loops end.
     */
    protected static SparseArray musicCache;
    /**
     * This maps ids outside the GamePak range to bitmaps; recycleBitmap recycles them and removes
     * their entries.
     */
    protected static SparseArray dynamicBitmaps;
    private static Vibrator vibrator;
    protected static int deviceWidth;
    protected static int deviceHeight;
    /**
     * The diagonal is measured on the game size, not the device: 480x800 gives 932.
     */
    public static int screenDiagonal;
    public static int orientation;
    /**
     * This is true only when the device size equals the game size in both axes. The scaled draw
     * then copies the frame 1:1 with no rectangles.
     */
    public static boolean nativeResolution;
    /**
     * onSurfaceChanged sets this when the game is wider or taller than the device. drawFrame then
     * clips the surface to the game area.
     */
    public static boolean clipToScreen;
    private static RectF tempRectF = new RectF();
    private static Rect tempRect;

    protected static Paint bitmapPaint;
    protected static Paint alphaPaint;
    protected static Matrix matrix;
    protected static Rect srcRect;
    protected static Rect dstRect;
    /**
     * These rectangles exist only when scaleMode is not 0. sourceRect covers the whole game
     * bitmap, and in scaleMode 1 destRect covers the device.
     */
    public static Rect sourceRect;
    public static Rect destRect;
    /**
     * Both loops do timed work only while the surface is ready and the game is not paused.
     */
    public static boolean surfaceReady;
    public static boolean firstRun;
    public static boolean paused;
    public static boolean running;
    private static boolean updateLoopRunning;
    private static boolean renderLoopRunning;
    private static boolean drawPending;
    private static boolean drawing;
    /**
     * This flag matters only in OnDemand mode. The render loop clears it after the frame it
     * triggered.
     */
    public static boolean renderRequested;
    /**
     * refreshStage sets this flag before it restarts the current stage.
     */
    protected static boolean stageRefresh;
    public static Canvas surfaceCanvas;
    public static Typeface typeface;
    protected static SharedPreferences preferences;
    /**
     * savePreferences refuses to run until this is set, so stored settings are never replaced by
     * the fields' unloaded false values.
     */
    private static boolean preferencesLoaded;
    /**
     * attachApplication picks the wrapper by SDK level.
     */
    protected static FeatureWrapper features;
    public static boolean soundEnabled;
    public static boolean musicEnabled;
    public static boolean vibrateEnabled;
    public static boolean hapticEnabled;
    public static boolean keepScreenOn;
    public static boolean stretch;
    public static AudioManager audioManager;
    /**
     * This holds the music-stream volume, captured on menu or volume key presses and in
     * loadPreferences. savePreferences writes it back to the stream.
     */
    public static int savedVolume;
    protected static ActionDialog actionDialog;
    protected static DebugToolReceiver debugReceiver;
    public static int sdkVersion;

    protected static Bitmap spareBitmap;

    /**
     * attachActivity sets these text defaults to size 24, spacing 24 and a transparent colour.
     */
    private static Paint textPaint;
    private static int textSize;
    private static int textSpacing;
    private static int textColor;
    private static int defaultTextSize;
    private static int defaultTextSpacing;

    /**
     * attachApplication sets scale to 1.0, so scaleSize returns its input unchanged unless scale
     * is later set.
     */
    protected static float scale;
    protected static float density;
    /**
     * scaleX is device size over game size, and invScaleX is the reverse. A 800-wide device with a
     * 400-wide game gives 2.0 and 0.5.
     */
    protected static float scaleX;
    protected static float scaleY;
    protected static float invScaleX;
    protected static float invScaleY;
    /**
     * These offsets are the cx and cy values passed to onSurfaceChanged.
     */
    protected static int offsetX;
    protected static int offsetY;

    public static final int getSdkVersion() {
        return sdkVersion;
    }

    public static final int getGameWidth() {
        return gameWidth;
    }

    public static final int getGameHeight() {
        return gameHeight;
    }

    /**
     * The name passed in selects a nested class of the generated R class, such as packageName +
     * ".R$string". The method prints the failure and returns null when that class is missing.
     */
    private static final Class loadResourceClass(String pathExt) {
        Class aClass;
        try {
            aClass = Class.forName(packageName + ".R$" + pathExt);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            aClass = null;
        }
        return aClass;
    }

    /**
     * The method reads the static int field with the given name from the R string class. Any
     * failure, whether a missing field or a null class, prints the stack and returns 0. The three
     * methods below do the same against the drawable, layout and id classes.
     */
    public static final int getStringId(String name) {
        int id = 0;
        try {
            id = stringClass.getField(name).getInt(stringClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static final int getDrawableId(String name) {
        int id = 0;
        try {
            id = drawableClass.getField(name).getInt(drawableClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static final int getLayoutId(String name) {
        int id = 0;
        try {
            id = layoutClass.getField(name).getInt(layoutClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static final int getId(String name) {
        int id = 0;
        try {
            id = idClass.getField(name).getInt(idClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static final int getTargetFps() {
        return targetFps;
    }

    /**
     * This needs attachApplication to have run, since application is null until then.
     */
    public static final String getString(int stringId) {
        return application.getString(stringId);
    }

    public static final GameActivity getActivity() {
        return activity;
    }

    public static final AppParameters getParameters() {
        return parameters;
    }

    public static final GameApplication getApplication() {
        return application;
    }

    /**
     * The method locks the surface canvas. When it comes back null the whole frame is skipped,
     * including the drawLock notify. The frame is then copied at 1:1, with optional clipping and
     * filtering.
     */
    private static void drawFrame() {

        surfaceCanvas = surfaceHolder.lockCanvas();

        if (surfaceCanvas != null) {

            // If an update pass is in flight, this waits on frameLock for that pass to finish, or
            // 3 seconds at most, before the stage draws.
            if (drawPending) {
                synchronized (frameLock) {
                    try {
                        frameLock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // While drawing is true, the update loop waits on drawLock before it starts its next
            // pass.
            drawing = true;

            // The stage paints into gameBitmap through the static canvas. The next steps then copy
            // that bitmap to the surface.
            if (StageManager.currentStage != null && StageManager.currentStage.isActive()) {
                StageManager.currentStage.draw();
            }

            // REPLACE sets the clip to exactly the game rectangle. This keeps a frame larger than
            // the device from being drawn outside it.
            if (clipToScreen) {
                surfaceCanvas.clipRect(0, 0, gameWidth, gameHeight, Region.Op.REPLACE);
            }

            if (antiAlias) {
                surfaceCanvas.setDrawFilter(drawFilter);
            }

            surfaceCanvas.drawBitmap(gameBitmap, 0, 0, null);

            // This posts the frame and releases the lock taken by lockCanvas, and it must pair
            // with it.
            surfaceHolder.unlockCanvasAndPost(surfaceCanvas);

            if (parameters.showFps) {
                RenderCounter.countFrame();
            }

            drawing = false;

            // This wakes the update loop if it is waiting for this frame to finish.
            synchronized (drawLock) {
                drawLock.notifyAll();
            }
        }
    }

    /**
     * The method uses the same handshake as drawFrame but copies gameBitmap through sourceRect to
     * destRect, which stretches it to the device. When nativeResolution is set it copies 1:1
     * instead. The draw filter is applied only on the stretched path, and there is no clipping
     * here.
     */
    private static void drawFrameScaled() {

        surfaceCanvas = surfaceHolder.lockCanvas();

        if (surfaceCanvas != null) {

            if (drawPending) {
                synchronized (frameLock) {
                    try {
                        frameLock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            drawing = true;

            if (StageManager.currentStage != null && StageManager.currentStage.isActive()) {
                StageManager.currentStage.draw();
            }

            if (antiAlias) {
                if (nativeResolution) {
                    surfaceCanvas.drawBitmap(gameBitmap, 0, 0, null);
                } else {
                    surfaceCanvas.setDrawFilter(drawFilter);
                    surfaceCanvas.drawBitmap(gameBitmap, sourceRect, destRect, null);
                }
            } else {
                if (nativeResolution) {
                    surfaceCanvas.drawBitmap(gameBitmap, 0, 0, null);
                } else {
                    surfaceCanvas.drawBitmap(gameBitmap, sourceRect, destRect, null);
                }
            }

            surfaceHolder.unlockCanvasAndPost(surfaceCanvas);

            if (parameters.showFps) {
                RenderCounter.countFrame();
            }

            drawing = false;

            synchronized (drawLock) {
                drawLock.notifyAll();
            }
        }
    }

    protected static boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Menu and volume keys record the current music volume and return false, so the key is
            // left unconsumed for the system to handle.
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return false;
            }

            // A mapped key is marked -1 in both the current and the last key arrays. onKeyUp later
            // sets them to 0 and 1.
            int i = mapKeyToIndex(keyCode);

            if (i != -1) {
                Keyboard.currentKeys[i] = -1;
                Keyboard.lastKeys[i] = -1;
            }

            switch (keyCode) {
                // Back stops the current stage, if there is one, and then goes on to the checks
                // below.
                case KeyEvent.KEYCODE_BACK:
                    IGameStage stage = StageManager.getCurrentStage();
                    if (stage != null) {
                        stage.stop();
                    }
                    break;
            }

            // Without D-pad navigation, every other key is consumed here.
            if (!parameters.dpadNavigation) {
                return true;
            }

            // Intercept DPAD events to focus and unfocus game objects
            switch (keyCode) {
                // Left and up move focus back, right and down move it forward, through the stage's
                // focusBag. This needs the current stage to be a GameStage.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_UP: {
                    GameStage gs = (GameStage) StageManager.getCurrentStage();
                    if (gs != null) {
                        gs.focusBag.previous();
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    GameStage gs = (GameStage) StageManager.getCurrentStage();
                    if (gs != null) {
                        gs.focusBag.next();
                    }
                    return true;
                }

                // Centre does not click the focused object at once. It sets clickRequested, which
                // is left for the object's next update.
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    GameStage gs = (GameStage) StageManager.getCurrentStage();
                    if (gs != null) {
                        GameObject focused = gs.focusBag.current();
                        if (focused != null) {
                            focused.clickRequested = true;
                        }
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * SDK level 5 and above use the API5 joypad helper; lower levels use API4.
     */
    static final boolean handleJoypad(final MotionEvent event) {
        if (sdkVersion >= 5) {
            return JoypadUtils_API5.dispatchTouch(event);
        } else {
            return JoypadUtils_API4.dispatchTouch(event);
        }
    }

    /**
     * On release, a mapped key gets 0 in currentKeys and 1 in lastKeys. Menu and volume keys again
     * record the volume and return false.
     */
    protected static boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return false;
            }

            int i = mapKeyToIndex(keyCode);

            if (i != -1) {
                Keyboard.currentKeys[i] = 0;
                Keyboard.lastKeys[i] = 1;
            }
        }
        return true;
    }

    /**
     * Only KEYCODE_BACK has a slot, at index 0; every other key gives -1 and the key arrays are
     * left alone.
     */
    private static int mapKeyToIndex(final int key) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * The method returns the cached pak bitmap, or loads it again when the slot is empty or the
     * bitmap was recycled, and caches the result. The id must index GamePak.objects.
     */
    public static final Bitmap getBitmap(final int id) {
        Bitmap bitmap = (Bitmap) GamePak.objects[id];
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options opts = createBitmapOptions();
            bitmap = GamePak.loadBitmap(id, opts);
            GamePak.objects[id] = bitmap;
        }
        return bitmap;
    }

    /**
     * The slot is cleared before recycle, so the next getBitmap for this id loads a fresh bitmap.
     */
    public static final void recycleBitmap(final int id) {
        if (id >= 0 && id < GamePak.objects.length) {
            Bitmap bitmap = (Bitmap) GamePak.objects[id];
            if (bitmap != null) {
                GamePak.objects[id] = null;
                bitmap.recycle();
            }
        } else {
            // ids outside the pak range belong to dynamically created bitmaps
            Bitmap bitmap = (Bitmap) dynamicBitmaps.get(id);
            if (bitmap != null) {
                dynamicBitmaps.remove(id);
                bitmap.recycle();
            }
        }
    }

    /**
     * The new bitmap uses the same pixel config as loaded pak bitmaps, chosen by
     * createBitmapOptions.
     */
    public static final Bitmap createBitmap(final int width, final int height) {
        BitmapFactory.Options opts = createBitmapOptions();
        return Bitmap.createBitmap(width, height, opts.inPreferredConfig);
    }

    /**
     * SDK 3 and below use the API3 options; later levels use the API4 options.
     */
    private static BitmapFactory.Options createBitmapOptions() {
        BitmapFactory.Options opts;
        if (sdkVersion <= 3) {
            opts = BitmapUtils_API3.getOptions();
        } else {
            opts = BitmapUtils_API4.getOptions();
        }
        return opts;
    }

    /**
     * When scale is not 1, the result is truncated: 25 at scale 1.5 gives 37.
     */
    public static final int scaleSize(final int value) {
        return scale != 1.0f ? (int) (value * scale) : value;
    }

    /**
     * The offset centres a span of this width in the game: a game width of 480 and a width of 100
     * give 190. A wider span gives a negative offset.
     */
    public static int centerX(final int width) {
        return (gameWidth - width) >> 1;
    }

    public static int centerY(final int height) {
        return (gameHeight - height) >> 1;
    }

    /**
     * commit writes synchronously before returning. A missing key reads back as 0 from getInt.
     */
    public static final void saveInt(final String at, final int value) {
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putInt(at, value);
        ed.commit();
    }

    public static final int getInt(final String at) {
        SharedPreferences sp = getPreferences();
        return sp.getInt(at, 0);
    }

    public static final void saveBoolean(final String at, final boolean value) {
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putBoolean(at, value);
        ed.commit();
    }

    public static final boolean getBoolean(final String at) {
        SharedPreferences sp = getPreferences();
        return sp.getBoolean(at, false);
    }

    /**
     * Each sound is loaded into the shared SoundPool once and kept in its GamePak slot. There is
     * no recycled check as in getBitmap.
     */
    public static Sound getSound(final int id) {
        Sound sound = (Sound) GamePak.objects[id];
        if (sound == null) {
            sound = new Sound(GamePak.loadSound(soundPool, id));
            GamePak.objects[id] = sound;
        }
        return sound;
    }

    /**
     * A new Music is cached in GamePak and also registered in musicCache, so releaseResources will
     * release it.
     */
    public static Music getMusic(final int id) {
        Music music = (Music) GamePak.objects[id];
        if (music == null) {
            music = new Music(id);
            GamePak.objects[id] = music;
            musicCache.put(id, music);
        }
        return music;
    }

    public static final void drawBitmap(final Bitmap bitmap, int x, int y) {
        canvas.drawBitmap(bitmap, x, y, null);
    }

    /**
     * bw and bh are the spans between the corners. With the default bounds, patchMid is twice
     * patchStart, so w=100 gives bw=68: corners at x..x+16 and x+84..x+100, with the edge between
     * them. When bw or bh is not positive, the edge and centre pieces are skipped and only the
     * corners are drawn.
     */
    public static void drawNineSlice(final Bitmap bitmap, int x, int y, int w, int h) {
        final Rect s = srcRect;
        final Rect d = dstRect;

        int bw = w - patchMid;
        int bh = h - patchMid;

        // In mode 0, each edge and the centre are stretched from one source slice to the full
        // span.
        if (patchMode == 0) {
            s.set(0, 0, patchStart, patchStart);
            d.set(x, y, x + patchStart, y + patchStart);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bw > 0) {
                s.set(patchStart, 0, patchMid, patchStart);
                d.set(x + patchStart, y, x + patchStart + bw, y + patchStart);
                canvas.drawBitmap(bitmap, s, d, null);
            }

            s.set(patchMid, 0, patchEnd, patchStart);
            d.set(x + w - patchStart, y, x + w, y + patchStart);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bh > 0) {

                s.set(0, patchStart, patchStart, patchMid);
                d.set(x, y + patchStart, x + patchStart, y + patchStart + bh);
                canvas.drawBitmap(bitmap, s, d, null);

                if (bw > 0) {
                    s.set(patchStart, patchStart, patchMid, patchMid);
                    d.set(x + patchStart, y + patchStart, x + patchStart + bw, y + patchStart + bh);
                    canvas.drawBitmap(bitmap, s, d, null);
                }

                s.set(patchMid, patchStart, patchEnd, patchMid);
                d.set(x + w - patchStart, y + patchStart, x + w, y + patchStart + bh);
                canvas.drawBitmap(bitmap, s, d, null);
            }

            s.set(0, patchMid, patchStart, patchEnd);
            d.set(x, y + h - patchStart, x + patchStart, y + h);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bw > 0) {
                s.set(patchStart, patchMid, patchMid, patchEnd);
                d.set(x + patchStart, y + h - patchStart, x + patchStart + bw, y + h);
                canvas.drawBitmap(bitmap, s, d, null);
            }

            s.set(patchMid, patchMid, patchEnd, patchEnd);
            d.set(x + w - patchStart, y + h - patchStart, x + w, y + h);
            canvas.drawBitmap(bitmap, s, d, null);

        } else if (patchMode == 1) {

            // In mode 1, each edge and the centre are tiled in patchStart steps. The last tile can
            // pass the span: bw=68 puts tiles at +16 through +80, and the last one reaches +96.
            // The right and bottom pieces are drawn after the tiles, so they cover that overshoot.
            s.set(0, 0, patchStart, patchStart);
            d.set(x, y, x + patchStart, y + patchStart);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bw > 0) {
                // Each step draws one unscaled patchStart square from the top-edge slice.
                for (int ix = x + patchStart; ix < x + bw + patchStart; ix += patchStart) {
                    s.set(patchStart, 0, patchMid, patchStart);
                    d.set(ix, y, ix + patchStart, y + patchStart);
                    canvas.drawBitmap(bitmap, s, d, null);
                }
            }

            s.set(patchMid, 0, patchEnd, patchStart);
            d.set(x + w - patchStart, y, x + w, y + patchStart);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bh > 0) {

                s.set(0, patchStart, patchStart, patchMid);
                d.set(x, y + patchStart, x + patchStart, y + patchStart + bh);
                canvas.drawBitmap(bitmap, s, d, null);

                if (bw > 0) {
                    // The centre is filled column by column, and each tile is the unscaled middle
                    // slice.
                    for (int ix = x + patchStart; ix < x + bw + patchStart; ix += patchStart) {
                        for (int iy = y + patchStart; iy < y + bh + patchStart; iy += patchStart) {
                            s.set(patchStart, patchStart, patchMid, patchMid);
                            d.set(ix, iy, ix + patchStart, iy + patchStart);
                            canvas.drawBitmap(bitmap, s, d, null);
                        }
                    }
                }

                s.set(patchMid, patchStart, patchEnd, patchMid);
                d.set(x + w - patchStart, y + patchStart, x + w, y + patchStart + bh);
                canvas.drawBitmap(bitmap, s, d, null);
            }

            s.set(0, patchMid, patchStart, patchEnd);
            d.set(x, y + h - patchStart, x + patchStart, y + h);
            canvas.drawBitmap(bitmap, s, d, null);

            if (bw > 0) {
                for (int ix = x + patchStart; ix < x + bw + patchStart; ix += patchStart) {
                    s.set(patchStart, patchMid, patchMid, patchEnd);
                    d.set(ix, y + h - patchStart, ix + patchStart, y + h);
                    canvas.drawBitmap(bitmap, s, d, null);
                }
            }

            s.set(patchMid, patchMid, patchEnd, patchEnd);
            d.set(x + w - patchStart, y + h - patchStart, x + w, y + h);
            canvas.drawBitmap(bitmap, s, d, null);
        }
    }

    /**
     * The method draws the first w columns of the bitmap, unscaled, along the segment, centred
     * across it by its height. w is the segment length and the angle is in degrees (57.29578 is
     * 180/π): (0,0) to (30,40) gives w=50 and about 53.13°. save and restore keep the rotation off
     * later draws.
     */
    public static void drawLineBitmap(final Bitmap b, final int x, final int y, final int x2,
            final int y2) {
        int sx = x2 - x;
        int sy = y2 - y;
        int h = -b.getHeight() >> 1;
        int w = (int) Math.sqrt((sx * sx) + (sy * sy));
        float ang = (float) Math.atan2(sy, sx) * 57.29578f;
        srcRect.set(0, 0, w, b.getHeight());
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(ang);
        canvas.translate(0, h);
        canvas.drawBitmap(b, srcRect, srcRect, null);
        canvas.restore();
    }

    /**
     * The preTranslate applies first, so the bitmap centre moves to the origin, is rotated, and
     * then moves to (x,y). The unary minus binds before the shift, so a width of 5 gives an offset
     * of -3.
     */
    public static final void drawBitmapRotated(final Bitmap bitmap, final int x, final int y,
            final int angle) {
        matrix.reset();
        matrix.postRotate(angle);
        matrix.preTranslate(-bitmap.getWidth() >> 1, -bitmap.getHeight() >> 1);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * This works like drawBitmapRotated but scales about the centre after rotating. The rotate and
     * scale steps are skipped when they would change nothing.
     */
    public static final void drawBitmapRotatedScaled(final Bitmap bitmap, final int x, final int y,
            final int angle, final float factor, final Paint p) {
        matrix.reset();
        if (angle != 0) {
            matrix.postRotate(angle);
        }
        matrix.preTranslate(-bitmap.getWidth() >> 1, -bitmap.getHeight() >> 1);
        if (factor != 1) {
            matrix.postScale(factor, factor);
        }
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, p);
    }

    /**
     * The bitmap is stretched horizontally so that its width matches the segment length: a length
     * of 50 with a 10-pixel bitmap gives a factor of 5. It is then rotated about the start point
     * and centred across the line by its height.
     */
    public static final void drawScaledLine(final Bitmap bitmap, final int x, final int y,
            final int x2, final int y2) {
        int sx = x2 - x;
        int sy = y2 - y;
        int h = -bitmap.getHeight() >> 1;

        float w = (float) Math.sqrt((sx * sx) + (sy * sy)) / bitmap.getWidth();
        float ang = (float) Math.atan2(sy, sx) * 57.29578f;

        matrix.reset();
        matrix.preTranslate(0, h);
        matrix.postScale(w, 1);
        matrix.postRotate(ang);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * A null string draws nothing.
     */
    public static void drawText(final String t, final int x, final int y, final Paint p) {
        if (t != null) {
            canvas.drawText(t, x, y, p);
        }
    }

    public static void drawPaint(final Paint p) {
        canvas.drawPaint(p);
    }

    /**
     * Width and height are turned into right and bottom edges.
     */
    public static void drawRect(final int x, final int y, final int width, int height, Paint p) {
        canvas.drawRect(x, y, x + width, y + height, p);
    }

    /**
     * The whole bitmap is stretched into the w by h box at (left, top).
     */
    public static final void drawBitmapRect(final Bitmap bmp, final int left, final int top,
            final int w, final int h) {
        srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
        dstRect.set(left, top, left + w, top + h);
        canvas.drawBitmap(bmp, srcRect, dstRect, null);
    }

    public static final void drawBitmapRectWithPaint(final Bitmap bmp, final int left,
            final int top, final int w, final int h, final Paint paint) {
        srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
        dstRect.set(left, top, left + w, top + h);
        canvas.drawBitmap(bmp, srcRect, dstRect, paint);
    }

    public static final void drawBitmapWithPaint(final Bitmap bitmap, final int x, final int y,
            final Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /**
     * alphaPaint is shared, so the alpha stays set after the call. It uses the 0 to 255 range of
     * Paint.setAlpha.
     */
    public static void drawBitmapAlpha(final Bitmap bitmap, final int x, final int y,
            final int alpha) {
        alphaPaint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, x, y, alphaPaint);
    }

    /**
     * Both loops get the same rate. A new interval takes effect when each loop next sets its
     * deadline.
     */
    public static final void setRate(final GameRate rate) {
        renderRate = rate;
        updateRate = rate;
        renderInterval = rate.getDelayMs();
        updateInterval = rate.getDelayMs();
    }

    public static final void requestRender() {
        renderRequested = true;
    }

    public static final int getOrientation() {
        return orientation;
    }

    /**
     * The method compares the device diagonal in pixels with 577. 480x800 gives 932 and returns
     * true, while 240x320 gives 400 and returns false.
     */
    public static final boolean isLargeScreen() {
        int a = (deviceWidth * deviceWidth) + (deviceHeight * deviceHeight);
        int diag = (int) Math.sqrt(a);
        return (diag > 577);
    }

    public static void setStage(int id) {
        StageManager.switchStage(id);
    }

    public static void clearStage() {
        StageManager.switchStage(GAME_STAGE_QUIT);
    }

    public static IGameStage getStage() {
        return StageManager.currentStage;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    /**
     * The method saves only on a real change. savePreferences throws if the preferences were never
     * loaded. The setters below follow the same rule.
     */
    public static void setSoundEnabled(boolean enabled) {
        if (soundEnabled != enabled) {
            soundEnabled = enabled;
            savePreferences();
        }
    }

    public static void setMusicEnabled(boolean enabled) {
        if (musicEnabled != enabled) {
            musicEnabled = enabled;
            savePreferences();
        }
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static void setVibrateEnabled(boolean enabled) {
        if (vibrateEnabled != enabled) {
            vibrateEnabled = enabled;
            savePreferences();
        }
    }

    /**
     * The handler dispatches on msg.what. Codes 0 and 1 show and hide the ad view, 2 and 3 pass
     * arg1 to the stage in obj, 5 and 6 attach and detach a stage view, 7 shows obj as a short
     * toast, and 100 and 101 hide and show the overlay. Any other code is ignored.
     */
    protected static final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // show ad view
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // hide ad view
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3:
                ((IGameStage) msg.obj).onMessage(msg.arg1);
                break;

            // Attaches the stage's own view, or its background when it has none. Index 2 requires
            // rootLayout to already hold at least two children. The parent check avoids adding a
            // view that is already attached. A stage with neither view nor background never gets
            // onShown.
            case 5: {
                // attach the stage view
                IGameStage stage = (IGameStage) msg.obj;
                View v;
                if (stage.getView() == null) {
                    v = stage.getBackground();
                } else {
                    v = stage.getView();
                }
                if (v != null) {
                    stage.setView(v);
                    if (v.getParent() == null) {
                        rootLayout.addView(v, 2, new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                    stage.onShown();
                }
                break;
            }
            // The view removed is whatever the stage returns now, which for a stage without its
            // own view is the background set in case 5.
            case 6: {
                // detach the stage view
                rootLayout.removeView(((IGameStage) msg.obj).getView());
                break;
            }
            case 7:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 100:
                // hide overlay view
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                break;

            case 101:
                // show overlay view
                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The receiver is unregistered only if attachApplication registered one.
     */
    protected static void unregisterDebugReceiver() {
        if (application != null && debugReceiver != null) {
            application.unregisterReceiver(debugReceiver);
        }
    }

    protected static void onStart() {
    }

    protected static final void onSurfaceCreated() {
    }

    protected static final void onDestroy() {
    }

    /**
     * On pause, sensors are unregistered, the ad view is told it is hidden, music is paused, and
     * paused is set so both loops stop timed work. The ad view must implement AdLayoutEvent.
     */
    protected static void onPause() {
        SensorsManager.unregisterSensors();
        if (adView != null) {
            ((AdLayoutEvent) adView).onAdHide();
        }
        BackgroundMusic.pause();
        paused = true;
    }

    /**
     * On resume, the pause steps are reversed and paused is cleared so the loops carry on.
     */
    protected static void onResume() {
        SensorsManager.registerSensors();
        if (adView != null) {
            ((AdLayoutEvent) adView).onAdShow();
        }
        BackgroundMusic.resume();
        paused = false;
    }

    /**
     * The scale is recomputed from the stored device size, not from the surface size. Setting
     * surfaceReady last lets the loops start drawing only after the rectangles, scale and clip
     * flag are in place.
     */
    protected static final void onSurfaceChanged(final int cx, final int cy) {

        if (parameters.scaleMode == 1) {
            destRect.set(0, 0, deviceWidth, deviceHeight);
        }

        offsetX = cx;
        offsetY = cy;
        updateScale();

        if (gameWidth > deviceWidth || gameHeight > deviceHeight) {
            clipToScreen = true;
        } else {
            clipToScreen = false;
        }

        Game.surfaceReady = true;
        gameView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * With the flag cleared, the render loop idles in one-second sleeps.
     */
    protected static final void onSurfaceDestroyed() {
        Game.surfaceReady = false;
    }

    /**
     * Clearing running ends both loops after their current pass. Each loop then calls
     * releaseResources.
     */
    protected static void stopGame() {
        if (running) {
            BackgroundMusic.stop();
            running = false;
            paused = true;
        }
    }

    /**
     * The guard keeps a second GameThread from starting while one runs. Preferences are reloaded
     * first so changed settings apply.
     */
    protected static void startGame() {
        if (!running) {
            loadPreferences();
            running = true;
            paused = false;
            gameThread = new GameThread();
            gameThread.start();
        }
    }

    /**
     * The stage is restarted only when canExit allows it, but stageRefresh is set either way.
     */
    protected static void refreshStage() {
        IGameStage stage = StageManager.getCurrentStage();
        if (stage != null) {
            stageRefresh = true;
            if (stage.canExit()) {
                stage.start();
            }
        }
    }

    /**
     * The method runs only once both loops have cleared their flags, so only the second loop to
     * exit gets past the guard. If StageManager is exiting, stages are reset and the activity
     * finishes. Every cached Music is then released, but musicCache keeps its entries.
     */
    private static void releaseResources() {

        if (updateLoopRunning || renderLoopRunning) {
            return;
        }

        if (activity != null) {
            if (StageManager.isExiting()) {
                StageManager.requestReset();
                resetStage();
                activity.finish();
            }
        }

        GameApplication.initGame();

        // Release musics
        int size = musicCache.size();
        for (int i = 0; i < size; i++) {
            Music mp = (Music) musicCache.valueAt(i);
            mp.release();
        }
    }

    /**
     * Starting with nextUpdateTime at 0 makes the first pass run at once. With an interval of 33
     * and now at 1000, the next pass is due at 1033, and a check at 1010 sleeps 23 and loops
     * again.
     */
    protected static void runUpdateLoop() {
        nextUpdateTime = 0;
        updateLoopRunning = true;

        frameLock = new Object();

        ActionCounter.reset();

        while (running) {

            if (surfaceReady && !paused) {

                updateNow = SystemClock.elapsedRealtime();
                sleepTime = nextUpdateTime - updateNow;

                // After the sleep, the loop restarts so the deadline is checked again instead of
                // assumed.
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                nextUpdateTime = updateNow + updateInterval;

                // If a frame is being posted, this waits on drawLock, up to 3 seconds, so the
                // update does not change state mid-draw.
                if (drawing) {
                    synchronized (drawLock) {
                        try {
                            drawLock.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This makes the renderer wait on frameLock until the pass below finishes.
                drawPending = true;

            } else {

                // When paused or without a surface, one queued action is popped, and 4 stops the
                // current stage. This branch does not sleep, so unless more actions remain the
                // pass goes straight on to the stage update.
                int action = GameActionStack.pop();

                switch (action) {

                    case 4:
                        StageManager.getCurrentStage().stop();
                        break;
                }
            }

            // While actions remain queued, the stage update is skipped and the loop sleeps for the
            // last computed sleepTime, clamped at zero.
            if (GameActionStack.hasItems()) {
                try {
                    Thread.sleep(Math.max(sleepTime, 0));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            if (StageManager.currentStage != null && StageManager.currentStage.isActive()) {
                StageManager.currentStage.update();
            }

            // Input edge flags are cleared after the update, so a press or touch is seen by
            // exactly one pass.
            Keyboard.clearLastKeys();
            TouchScreen.resetFlags();

            if (parameters.countActions) {
                ActionCounter.update();
            }

            // The frame is marked complete, and any renderer waiting on frameLock is woken.
            drawPending = false;

            synchronized (frameLock) {
                frameLock.notifyAll();
            }

            Game.frameCount++;
        }

        // The flag is cleared before release so the render loop's releaseResources can proceed.
        // Waiting for a frame in progress first keeps resources alive until it is posted.
        updateLoopRunning = false;

        if (drawing) {
            synchronized (drawLock) {
                try {
                    drawLock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        releaseResources();
    }

    /**
     * The loop paces frames by deadline: an interval of 16 and renderNow at 2000 set the next
     * frame for 2016. In OnDemand mode a due frame is drawn only if one was requested. Interrupted
     * sleeps are ignored.
     */
    protected static void runRenderLoop() {
        nextRenderTime = 0;
        renderLoopRunning = true;
        drawLock = new Object();

        RenderCounter.reset();

        while (running) {

            if (surfaceReady && !paused) {
                renderNow = SystemClock.elapsedRealtime();
                renderWait = nextRenderTime - renderNow;

                if (renderWait <= 0) {
                    nextRenderTime = renderNow + renderInterval;

                    if (renderMode == GameRenderMode.OnDemand) {
                        if (renderRequested) {
                            drawFrame();
                            renderRequested = false;
                        }
                    } else {
                        drawFrame();
                    }

                } else {
                    try {
                        Thread.sleep(renderWait);
                    } catch (InterruptedException e) {
                    }
                }

            } else {
                // Without a surface or while paused, the loop polls once a second.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }

        // On exit, the loop waits for an update pass in flight to finish before releasing
        // resources.
        renderLoopRunning = false;

        if (drawPending) {
            synchronized (frameLock) {
                try {
                    frameLock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        releaseResources();
    }

    /**
     * This is the same loop as runRenderLoop, but it draws through drawFrameScaled, for the case
     * where the surface is not fixed to the game size.
     */
    protected static void runScaledRenderLoop() {
        nextRenderTime = 0;
        renderLoopRunning = true;
        drawLock = new Object();

        RenderCounter.reset();

        while (running) {

            if (surfaceReady && !paused) {
                renderNow = SystemClock.elapsedRealtime();
                renderWait = nextRenderTime - renderNow;

                if (renderWait <= 0) {
                    nextRenderTime = renderNow + renderInterval;

                    if (renderMode == GameRenderMode.OnDemand) {
                        if (renderRequested) {
                            drawFrameScaled();
                            renderRequested = false;
                        }
                    } else {
                        drawFrameScaled();
                    }

                } else {
                    try {
                        Thread.sleep(renderWait);
                    } catch (InterruptedException e) {
                    }
                }

            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }

        renderLoopRunning = false;

        if (drawPending) {
            synchronized (frameLock) {
                try {
                    frameLock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        releaseResources();
    }

    /**
     * Vibration happens only when the setting is on and the system returned a Vibrator.
     */
    public static void vibrate(long duration) {
        if (vibrateEnabled && vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    /**
     * The back press goes only to a stage that exists and is active.
     */
    protected static final void updateStage() {
        IGameStage stage = StageManager.getCurrentStage();
        if (stage != null && stage.isActive()) {
            stage.onBackPressed();
        }
    }

    protected static final void resetStage() {
        StageManager.updateStages();
    }

    /**
     * Only a change of language replaces the stored locale; a change of country alone is ignored.
     */
    protected static void updateLocale(Configuration c) {
        if (!(c.locale.getLanguage()).equals(locale.getLanguage())) {
            locale = c.locale;
        }
    }

    /**
     * This sets the application-wide state that attachActivity needs, parameters above all.
     * Build.VERSION.SDK is parsed from its string form.
     */
    protected static void attachApplication(GameApplication app) {

        scale = 1.0f;
        application = app;
        packageName = app.getPackageName();
        locale = Locale.getDefault();
        sdkVersion = Integer.valueOf(Build.VERSION.SDK);

        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            debuggable = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Feature wrappers are chosen by threshold: SDK 8 gets FeatureWrapper5 and SDK 3 gets
        // FeatureWrapper1.
        if (sdkVersion >= 11) {
            features = new FeatureWrapper11();
        } else if (sdkVersion >= 5) {
            features = new FeatureWrapper5();
        } else if (sdkVersion >= 4) {
            features = new FeatureWrapper4();
        } else {
            features = new FeatureWrapper1();
        }

        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);

        readDisplayInfo(wm);

        parameters = app.createParameters();

        if (parameters.useDialog) {
            actionDialog = new ActionDialog(app);
        }

        if (parameters.useSignature) {
            signature = ArrayUtils.getSignature(app);
        }

        // The receiver registered here is the one unregisterDebugReceiver removes.
        if (parameters.useDebugTool) {
            debugReceiver = new DebugToolReceiver();
            app.registerReceiver(debugReceiver, new IntentFilter(
                    "com.magmamobile.debugtool"));
        }

        if (sdkVersion >= 5) {
            JoypadUtils_API5.initJoypads();
        } else {
            JoypadUtils_API4.initJoypads();
        }
    }

    /**
     * The display is read once from the application's WindowManager and again from the activity's.
     * A square display counts as portrait.
     */
    private static void readDisplayInfo(WindowManager wm) {
        Display d = wm.getDefaultDisplay();

        deviceWidth = d.getWidth();
        deviceHeight = d.getHeight();

        // 0 = portrait, 1 = landscape
        if (deviceHeight >= deviceWidth) {
            orientation = 0;
        } else {
            orientation = 1;
        }

        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        density = dm.density;
    }

    /**
     * attachApplication must run first, since parameters are read here. requestWindowFeature comes
     * before setContentView, as Android requires. GamePak is set up before any pak bitmap or sound
     * can be loaded. audioManager is set before loadPreferences so savedVolume is captured.
     */
    protected static void attachActivity(GameActivity act) {

        if (actionDialog != null) {
            actionDialog.attachActivity(act);
        }

        System.gc();
        activity = act;

        try {
            packageInfo = act.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        stringClass = loadResourceClass("string");
        drawableClass = loadResourceClass("drawable");
        layoutClass = loadResourceClass("layout");
        idClass = loadResourceClass("id");

        act.setVolumeControlStream(Game.SOUND_STREAM);
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
        act.getWindow().setBackgroundDrawable(null);
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        readDisplayInfo(act.getWindowManager());

        messageHandler = new GameMessageHandler();

        targetFps = parameters.getTargetFps();
        gameWidth = parameters.getWidth();
        gameHeight = parameters.getHeight();
        // If either axis differs, the frame is stretched in scaled rendering.
        nativeResolution = (deviceWidth == gameWidth && deviceHeight == gameHeight);

        screenDiagonal = (int) Math.sqrt((gameWidth * gameWidth) + (gameHeight * gameHeight));
        halfGameWidth = gameWidth >> 1;
        halfGameHeight = gameHeight >> 1;

        updateScale();

        renderRate = parameters.rate;
        updateRate = parameters.rate;
        renderInterval = parameters.rate.getDelayMs();
        updateInterval = parameters.rate.getDelayMs();

        renderMode = parameters.renderMode;

        GamePak.init(parameters.getResourceCount());

        soundPool = new SoundPool(parameters.maxStreams, SOUND_STREAM, parameters.sampleQuality);

        audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);

        SensorsManager.init();

        loadPreferences();

        // On first run the application hook fires once, and savePreferences stores first=false so
        // it does not fire again.
        if (firstRun) {
            application.onGameStart();
            savePreferences();
        }

        rootLayout = new RelativeLayout(act);
        gameView = new GameView(act);
        gameView.setBackgroundColor(Color.TRANSPARENT);
        gameView.setKeepScreenOn(keepScreenOn);
        surfaceHolder = gameView.getHolder();

        // scaleMode 0 fixes the surface at game size so the system scales it to the view. Any
        // other mode keeps a device-sized surface and sets up the rectangles drawFrameScaled
        // stretches through.
        if (parameters.scaleMode == 0) {
            surfaceHolder.setFixedSize(gameWidth, gameHeight);
        } else {
            sourceRect = new Rect(0, 0, gameWidth, gameHeight);
            destRect = new Rect();
        }

        surfaceHolder.addCallback(new GameSurfaceCallback());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rootLayout.addView(gameView, params);

        adView = GameApplication.getSplashView();
        overlayView = GameApplication.getOverlayView();

        GameActivity.onGameReady();

        act.setContentView(rootLayout);

        // The off-screen canvas gets the full filter set, so everything drawn by the helpers is
        // filtered.
        gameBitmap = Game.createBitmap(gameWidth, gameHeight);
        canvas = new Canvas(gameBitmap);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);

        canvas.setDrawFilter(drawFilter);

        tempRect = new Rect();

        typeface = Label.loadTypeface(parameters.fontName);

        musicCache = new SparseArray();
        dynamicBitmaps = new SparseArray();

        srcRect = new Rect();
        dstRect = new Rect();
        matrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setDither(false);
        // SRC mode replaces destination pixels, alpha included, instead of blending.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        alphaPaint = new Paint();
        // alphaPaint follows the antiAlias value loaded above, so loadPreferences must come before
        // this.
        alphaPaint.setAntiAlias(antiAlias);
        alphaPaint.setFilterBitmap(antiAlias);

        spareBitmap = null;

        defaultTextSize = 24;
        defaultTextSpacing = 24;

        textSize = defaultTextSize;
        textSpacing = defaultTextSpacing;

        vibrator = (Vibrator) Game.activity.getSystemService(Context.VIBRATOR_SERVICE);

        textColor = Color.TRANSPARENT;

        textPaint = new Paint();
        textPaint.setColor(textColor);

        // Input state and background music are reset for the new activity.
        Keyboard.clearAllKeys();
        TouchScreen.reset();
        BackgroundMusic.init();
    }

    /**
     * The joypad helper is picked by the same SDK 5 split as the initialisation.
     */
    static final void initJoypad() {
        if (sdkVersion >= 5) {
            JoypadUtils_API5.clearJoypads();
        } else {
            JoypadUtils_API4.clearJoypads();
        }
    }

    /**
     * An example of the ratios is given on the scale fields. The method is called again on every
     * surface change.
     */
    private static void updateScale() {
        scaleX = (float) deviceWidth / (float) gameWidth;
        scaleY = (float) deviceHeight / (float) gameHeight;
        invScaleX = (float) gameWidth / (float) deviceWidth;
        invScaleY = (float) gameHeight / (float) deviceHeight;
    }

    /**
     * The default preferences come from the application context and are made once, then reused.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
        return preferences;
    }

    /**
     * Each setting falls back to its parameter default when unset, and "first" falls back to true,
     * so a fresh install runs as a first run.
     */
    private static void loadPreferences() {
        SharedPreferences preferences = getPreferences();
        firstRun = preferences.getBoolean("first", true);
        soundEnabled = preferences.getBoolean("sound", parameters.defaultSound);
        musicEnabled = preferences.getBoolean("music", parameters.defaultMusic);
        vibrateEnabled = preferences.getBoolean("vibrate", parameters.defaultVibrate);
        hapticEnabled = preferences.getBoolean("haptic", parameters.defaultHaptic);
        antiAlias = preferences.getBoolean("aliasing", parameters.defaultAliasing);
        stretch = preferences.getBoolean("stretch", parameters.defaultStretch);
        keepScreenOn = preferences.getBoolean("wakeup", parameters.defaultWakeup);

        if (audioManager != null) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        preferencesLoaded = true;
    }

    /**
     * Every setting is written, along with first=false. The stored music volume is also pushed
     * back to the stream before the synchronous commit.
     */
    private static void savePreferences() {
        if (!preferencesLoaded) {
            throw new RuntimeException("SavePreferences called before LoadPreferences");
        }
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putBoolean("first", false);
        ed.putBoolean("vibrate", vibrateEnabled);
        ed.putBoolean("haptic", hapticEnabled);
        ed.putBoolean("sound", soundEnabled);
        ed.putBoolean("music", musicEnabled);
        ed.putBoolean("aliasing", antiAlias);
        ed.putBoolean("stretch", stretch);
        ed.putBoolean("wakeup", keepScreenOn);

        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }

        ed.commit();
    }
}
