/*
 * Stands in for the display and the clock under Robolectric, so the game's update and render
 * threads can be driven frame by frame. Test code calls step(), which advances the shadow clock by
 * one update interval and waits until the game thread has finished a pass. frame() then hands
 * lockCanvas one permit and waits for the resulting post, and only then idles the main looper.
 * Touches, keys, menu items and dialog buttons each end with a step, so their effect is visible
 * when the call returns. close() releases a blocked lockCanvas and joins both threads.
 */
package com.jalrinia.galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameSurfaceCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A device's part for the game under Robolectric: a display (a SurfaceHolder over a Bitmap), the
 * clock, touches, keys, the options menu and dialog buttons. Everything else is the game's own.
 * The clock moves a frame at a time: the update pass runs first, then the display lets one frame
 * be drawn, so the two game threads never overlap.
 */
final class Device implements SurfaceHolder {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	/**
	 * Every frame is drawn onto this 320 by 480 bitmap, which tests read through pixel() and
	 * shot().
	 */
	final Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	private final Canvas screenCanvas = new Canvas(screen);
	private boolean open = true;
	/**
	 * A one-draw token: frame() sets it and lockCanvas uses it up.
	 */
	private boolean permit;
	/**
	 * Volatile because the render thread increments it while the test thread polls it.
	 */
	private volatile int posts;
	/**
	 * Toasts already printed, so each is printed once.
	 */
	private int toasts;
	/**
	 * Event times grow by 10 ms per touch, so the sequence stays ordered.
	 */
	private long touchTime;

	Device() {
		// Tracks last an hour here, so that none loops within a run.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// A new process: the engine reads the preferences of this run's application.
		ReflectionHelpers.setStaticField(Game.class, "preferences", null);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		Game.surfaceHolder = this;
		new GameSurfaceCallback().surfaceChanged(this, 0, Game.gameWidth, Game.gameHeight);
		// The first pass and frame run at once, without the clock.
		await(() -> sleeping(Game.gameThread));
		frame(0);
	}

	/**
	 * TERMINATED counts too, so waiting on a thread that has ended returns at once.
	 */
	private static boolean sleeping(Thread thread) {
		Thread.State state = thread.getState();
		return state == Thread.State.TIMED_WAITING || state == Thread.State.WAITING || state == Thread.State.TERMINATED;
	}

	private static boolean await(BooleanSupplier condition) {
		// Polls every millisecond against real time and gives up after 3 s, returning false.
		long end = System.currentTimeMillis() + 3000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	/** Lets one frame be drawn and waits for it. */
	private void frame(int postsBefore) {
		// Set under the lock with notifyAll, so a lockCanvas waiting in its loop wakes and takes
		// the permit.
		synchronized (this) {
			permit = true;
			notifyAll();
		}
		// Done when a new post has arrived and the render thread is waiting again, meaning the
		// frame is complete.
		await(() -> posts > postsBefore && Game.renderThread != null && sleeping(Game.renderThread));
		synchronized (this) {
			// Clears an unused permit, so a frame that was not taken cannot be drawn later without
			// a frame() call.
			permit = false;
		}
		// Runs main-thread work such as dialogs and toasts posted during the pass.
		shadowOf(Looper.getMainLooper()).idle();
		while (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** One frame of game time: an update pass, then a drawn frame. */
	void step() {
		// Counts are captured before the clock moves, so the waits see only the new pass and post.
		long frame = Game.frameCount;
		int postsBefore = posts;
		ShadowSystemClock.advanceBy(Duration.ofMillis(Game.updateInterval));
		// After the game stops there is no pass to wait for, but a frame is still permitted.
		if (Game.running)
			await(() -> Game.frameCount > frame && sleeping(Game.gameThread));
		frame(postsBefore);
	}

	void steps(int count) {
		for (int i = 0; i < count; i++)
			step();
	}

	/** Steps until the condition holds, for at most the given frames; tells whether it held. */
	boolean until(BooleanSupplier condition, int frames) {
		// The condition is checked before each step, so nothing steps if it already holds, and
		// there are at most frames steps.
		for (int i = 0; i < frames && !condition.getAsBoolean(); i++)
			step();
		return condition.getAsBoolean();
	}

	/** Steps until the stage is current, then lets its layout slide in. */
	boolean reach(Class<?> stage) {
		boolean reached = until(() -> stage.isInstance(Game.getStage()), 60);
		// The 20 extra steps run even when the stage was not reached.
		steps(20);
		return reached;
	}

	/**
	 * A readable description of the current stage and any showing dialog.
	 */
	String stage() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		return (Game.getStage() == null ? "none" : Game.getStage().getClass().getSimpleName())
				+ (dialog != null && dialog.isShowing() ? " with a dialog" : "");
	}

	private void touch(int action, float x, float y) {
		touchTime += 10;
		MotionEvent event = MotionEvent.obtain(touchTime, touchTime, action, x, y, 0);
		Game.gameView.onTouchEvent(event);
		event.recycle();
		step();
	}

	void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	/** Presses at the first point, moves through the others in short moves, and lets go. */
	void drag(float... points) {
		press(points[0], points[1]);
		for (int i = 2; i + 1 < points.length; i += 2) {
			float dx = points[i] - points[i - 2];
			float dy = points[i + 1] - points[i - 1];
			// Each segment is cut into moves of about 15 px: 250,250 to 150,250 is 100 px, so 6
			// moves of about 16.7 px, and every move is its own step.
			int moves = Math.max(1, (int) (Math.hypot(dx, dy) / 15));
			for (int m = 1; m <= moves; m++)
				move(points[i - 2] + dx * m / moves, points[i - 1] + dy * m / moves);
		}
		release(points[points.length - 2], points[points.length - 1]);
	}

	/** Back goes to a showing dialog, or else to the activity. */
	void back() {
		// A showing dialog takes Back, as it would on a device; otherwise the activity gets the
		// key down and key up.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			ShadowDialog.getLatestDialog().onBackPressed();
		} else {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		step();
	}

	void menu(int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		step();
	}

	/** A button of the latest alert dialog: AlertDialog.BUTTON_POSITIVE and the others. */
	void dialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		step();
	}

	int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}

	void shot(String name) throws IOException {
		File file = new File("target/shots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot: " + file);
	}

	/** Ends the game as its quit does, so that the next start shows the menu again. */
	void close() throws InterruptedException {
		// Clears the stage only while the game still runs, since an ended game has nothing left to
		// clear.
		if (Game.running)
			Game.clearStage();
		synchronized (this) {
			// Wakes a lockCanvas waiting in its loop so it returns null and the render thread is
			// not left blocked.
			open = false;
			notifyAll();
		}
		Game.gameThread.join(5000);
		if (Game.renderThread != null)
			Game.renderThread.join(5000);
		// Takes the activity down its lifecycle only after both threads have stopped or the joins
		// have timed out.
		controller.pause().stop().destroy();
	}

	@Override
	public Canvas lockCanvas() {
		synchronized (this) {
			// Waits in 50 ms slices while open and no permit is given; returns null once closed.
			while (open && !permit) {
				try {
					wait(50);
				} catch (InterruptedException e) {
					return null;
				}
			}
			if (!open)
				return null;
			// Uses up the permit, so each frame() lets exactly one draw through.
			permit = false;
		}
		return screenCanvas;
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		// Only counts posts; the pixels are already on the bitmap.
		posts++;
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, screen.getWidth(), screen.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}
}
