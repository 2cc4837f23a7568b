/*
 * Ends the splash through the controller when the fade-out on the last image finishes; repeat and
 * start events are ignored.
 */
package com.tencent.cosdk.module.splash;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final SplashController controller;

	SplashAnimationListener(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.controller.finishSplash();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
