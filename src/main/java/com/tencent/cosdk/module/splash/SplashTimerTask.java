/*
 * Runs on the Timer's thread and only posts the frame runnable to the splash view, so images load
 * on the UI thread.
 */
package com.tencent.cosdk.module.splash;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashController controller;

	SplashTimerTask(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		this.controller.splashImage.post(this.controller.frameRunnable);
	}
}
