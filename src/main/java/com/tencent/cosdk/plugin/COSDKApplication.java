/*
 * Application subclass that initializes the framework system before the base onCreate runs.
 */
package com.tencent.cosdk.plugin;

import android.app.Application;

import com.tencent.cosdk.framework.COSDKSystem;

public class COSDKApplication extends Application {

	@Override
	public void onCreate() {
		COSDKSystem.getInstance().initCOSDK(this);
		super.onCreate();
	}
}
