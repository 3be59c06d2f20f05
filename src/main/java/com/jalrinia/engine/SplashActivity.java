package com.jalrinia.engine;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {
	ImageView imageView;
	private int backgroundColor;
	Class targetClass;
	String imagePath;
	BitmapDrawable logo;
	Handler handler;
	long displayTime;
	boolean stopped;
	long startTime;
	
	// Drops the logo in from above while scaling it down and rotating it
	static void startLogoAnimation(SplashActivity activity) {
		// Half the logo's size, for its aspect ratio; a 200x100 logo gives (100, 50).
		float pivotX = activity.logo.getIntrinsicWidth() >> 1;
		float pivotY = activity.logo.getIntrinsicHeight() >> 1;
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, -500.0F, 0.0F);
		translate.setDuration(1000L);
		set.addAnimation(translate);
		// Scale from 10x to 1x, a full turn and a drop from 500 px above all run together over
		// 1000 ms, about the centre of the view, which the logo fills.
		ScaleAnimation scale = new ScaleAnimation(10.0F, 1.0F, 10.0F, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		scale.setDuration(1000L);
		set.addAnimation(scale);
		RotateAnimation rotate = new RotateAnimation(360.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotate.setDuration(1000L);
		set.addAnimation(rotate);
		activity.imageView.setBackgroundDrawable(activity.logo);
		// Fills the display width and keeps the logo's aspect ratio: a 480 px display and pivots
		// of 100 and 50 give a height of 240.
		activity.imageView.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * (pivotY / pivotX))));
		activity.imageView.startAnimation(set);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new SplashHandler(this);
		imageView = new ImageView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(backgroundColor);
		layout.setGravity(Gravity.CENTER);
		layout.addView(imageView);
		setContentView(layout);
	}
	
	/**
	 * Every onStart starts a new SplashThread, so returning to this activity runs the splash
	 * again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		(new SplashThread(this)).start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

}
