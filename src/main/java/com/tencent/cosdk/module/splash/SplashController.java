/*
 * Runs a two-stage splash. show stores the activity and callback and lets a SplashAdapter play its
 * splash first, and that adapter's completion calls startSplash. startSplash reads config and
 * picks an orientation-specific asset folder. If the folder has files, it shows an ImageView and
 * schedules a daemon Timer that posts a frame runnable to the UI thread every splashTime ms. Each
 * frame shows the next numbered image; after the last one the splash ends directly, or through the
 * animation listener when a fade-out is configured. finishSplash hands control back to the
 * caller's callback, so show must run before any other step.
 */
package com.tencent.cosdk.module.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.cosdk.adapter.SplashAdapter;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SplashController {
	protected ImageView splashImage;
	Activity activity;
	int imageCount;
	/**
	 * Next image to show; the frame runnable advances it after each successful display, so it
	 * equals the number of images shown so far.
	 */
	int imageIndex = 0;
	private Timer timer;
	boolean hasAnimation;
	Animation animation;
	private SplashInterface.OnSplashCallBack callback;
	private SplashAdapter launcher;
	/**
	 * Period between frames in ms; stays 2000 unless SPLASH_TIME holds a parsable number.
	 */
	private long splashTime = 2000L;
	/**
	 * Its %s is replaced by p or l in resolveOrientationDir before any asset lookup.
	 */
	private String assetDir = "COSDKres/splash_res_%s";
	private String imageNameFormat = "splash_index_%d";
	private SplashInterface.OnSplashCallBack completeCallback = new SplashCallback(this);
	private TimerTask timerTask = new SplashTimerTask(this);
	Runnable frameRunnable = new SplashFrameRunnable(this);
	private Animation.AnimationListener animationListener = new SplashAnimationListener(this);

	/**
	 * For portrait and index 0 this yields COSDKres/splash_res_p/splash_index_0 with the platform
	 * separator, so the folder must already be resolved.
	 */
	String buildImagePath(int index) {
		return String.format(this.assetDir + File.separator
				+ this.imageNameFormat, new Object[] { Integer.valueOf(index) });
	}

	private void requestSplash() {
		this.launcher = new SplashAdapter();
		this.launcher.splash(this.activity, this.completeCallback);
	}

	final void startSplash() {
		// A value of "0" switches the platform splash off and finishes at once; any other value
		// continues.
		if ("0".equals(ConfigManager.readValueByKey(this.activity,
				"SPLASH_ON_OR_OFF"))) {
			finishSplash();
		} else {
			try {
				// An unparsable value keeps the previous splashTime.
				this.splashTime = Long.valueOf(
						ConfigManager.readValueByKey(this.activity,
								"SPLASH_TIME")).longValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			resolveOrientationDir();
			if (hasSplashImages()) {
				this.splashImage = new ImageView(this.activity);
				this.splashImage
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Counts every entry in the folder, so images must be named splash_index_0 through
				// count-1 without gaps; a missing index makes the frame runnable end the splash
				// early.
				this.imageCount = countImages();
				// Daemon timer with zero initial delay: the first image appears at once, and each
				// later one appears splashTime ms after the previous.
				this.timer = new Timer(true);
				this.timer.schedule(this.timerTask, 0L, this.splashTime);
				this.activity.setContentView(this.splashImage);
			} else {
				finishSplash();
			}
		}
	}

	final void finishSplash() {
		// Needs the callback that show sets; the platform-splash-end event is reported after
		// control is handed back.
		this.callback.onComplete();
		StatReporter.getInstance().reportEventWithRetry(EventNames.EVENT_ID_PLATFORM_SPLASH_END, null, true,
				true);
	}

	private boolean hasSplashImages() {
		try {
			String[] files = this.activity.getResources().getAssets()
					.list(this.assetDir);
			if ((files != null) && (files.length > 0)) {
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * Stops the timer and drops the task and frame runnable; a TimerTask can't be scheduled twice,
	 * so one controller runs one splash.
	 */
	final void cleanup() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		if (this.timerTask != null) {
			this.timerTask = null;
		}
		if (this.frameRunnable != null) {
			this.frameRunnable = null;
		}
	}

	final void startFadeOut() {
		this.animation.setFillAfter(true);
		this.animation.setAnimationListener(this.animationListener);
		// Duration is the time left in the current period: with splashTime 2000, a task scheduled
		// at T and now T+150, the fade lasts 1850 ms, ending about when the next tick fires.
		this.animation.setDuration(this.splashTime - System.currentTimeMillis()
				+ this.timerTask.scheduledExecutionTime());
		this.splashImage.startAnimation(this.animation);
	}

	private void createFadeAnimation() {
		// Default fade from fully opaque to 60% opacity; with fill-after the image stays dimmed
		// until the splash ends.
		this.animation = new AlphaAnimation(1.0F, 0.6F);
	}

	private int countImages() {
		int count = 0;
		try {
			String[] files = this.activity.getResources().getAssets()
					.list(this.assetDir);
			count = files.length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Only portrait and landscape fill the "%s"; any other value leaves it in the path and the
	 * folder lookup fails.
	 */
	private void resolveOrientationDir() {
		switch (this.activity.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			this.assetDir = String.format(this.assetDir, new Object[] { "p" });
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			this.assetDir = String.format(this.assetDir, new Object[] { "l" });
		}
	}

	/**
	 * Forwards only once requestSplash has created the adapter, then drops it so a second call
	 * does nothing.
	 */
	public void onDestroy(Activity activity) {
		if (this.launcher != null) {
			this.launcher.onDestroy(activity);
			this.launcher = null;
		}
	}

	public void show(Activity activity, SplashInterface.OnSplashCallBack callback) {
		this.callback = callback;
		this.activity = activity;
		StatReporter.getInstance().reportEventWithRetry(EventNames.EVENT_ID_SPLASH_START, null, true, true);
		requestSplash();
	}

	/**
	 * A null animation is ignored and leaves hasAnimation unchanged; both setters must run before
	 * the last frame to take effect.
	 */
	public void setAnimation(Animation animation) {
		if (animation != null) {
			this.hasAnimation = true;
			this.animation = animation;
		}
	}

	/**
	 * Turning it on without a custom animation installs the default fade; turning it off keeps any
	 * animation, but frames no longer use it.
	 */
	public void setHasAnimation(boolean has) {
		this.hasAnimation = has;
		if ((this.hasAnimation) && (this.animation == null))
			createFadeAnimation();
	}
}
