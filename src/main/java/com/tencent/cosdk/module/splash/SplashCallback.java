/*
 * Receives completion of the adapter's splash, reports the channel-splash-end event, then starts
 * the controller's own image splash.
 */
package com.tencent.cosdk.module.splash;

import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

class SplashCallback implements SplashInterface.OnSplashCallBack {
	final SplashController controller;

	SplashCallback(SplashController controller) {
		this.controller = controller;
	}

	@Override
	public void onComplete() {
		StatReporter.getInstance().reportEventWithRetry(EventNames.EVENT_ID_CHANNEL_SPLASH_END, null, true, true);

		this.controller.startSplash();
	}
}
