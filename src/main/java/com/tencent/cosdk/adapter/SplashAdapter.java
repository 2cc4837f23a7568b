/*
 * Runs a splash step through a channel class that the plugin initializer names for the SPLASH
 * plugin type. The constructor loads and instantiates it, and clears the class on failure. splash
 * invokes the channel's splash method reflectively. If there is no channel, or the lookup or
 * invocation fails with one of the caught reflection exceptions, the adapter calls onComplete
 * itself. init does nothing, and onDestroy forwards to the channel when one is loaded.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.splash.SplashInterface;
import com.tencent.cosdk.module.splash.SplashInterfaceImp;
import com.tencent.cosdk.plugin.CosdkInitializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashAdapter extends SplashInterfaceImp {
	/**
	 * Non-null only when both loading and instantiation succeeded, so a non-null class always has
	 * an instance to invoke on.
	 */
	private Class<?> channelClass;
	private Object channelInstance;

	@SuppressWarnings("unchecked")
	public SplashAdapter() {
		String splashChannel = CosdkInitializer.getInstance().getPluginClassName(ePluginType.SPLASH);
		if (!TextUtils.isEmpty(splashChannel)) {
			Logger.d("AdapterLogin:" + splashChannel);
			try {
				// If instantiation fails after forName succeeds, channelClass is cleared, so
				// splash() completes at once as with no plugin.
				this.channelClass = Class.forName(splashChannel);
				this.channelInstance = this.channelClass.newInstance();
			} catch (Exception e) {
				this.channelClass = null;
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp");
			}
		}
	}

	/**
	 * The channel's init is not forwarded, so a channel receives only splash and onDestroy.
	 */
	@Override
	public void init(Activity activity) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDestroy(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onDestroy", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (NoSuchMethodException e1) {
			} catch (IllegalArgumentException e2) {
			} catch (IllegalAccessException e3) {
			} catch (InvocationTargetException e4) {
			}
			// This log line sits outside the try, so it is written on every call that has a
			// channel class, whether or not the forward succeeded.
			Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement onDestroy()");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void splash(final Activity activity, final OnSplashCallBack onSplashCallBack) {
		// Completing at once keeps a caller that waits for onComplete from stalling when no splash
		// channel is configured.
		if (this.channelClass == null) {
			onSplashCallBack.onComplete();
		} else {
			try {
				Method method = this.channelClass.getMethod("splash",
						new Class[] { Activity.class, SplashInterface.OnSplashCallBack.class });
				// On success, completion is left to the channel's splash, which receives the same
				// callback object.
				method.invoke(this.channelInstance, new Object[] { activity, onSplashCallBack });
			} catch (NoSuchMethodException e1) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement splash()");
				onSplashCallBack.onComplete();
			} catch (IllegalArgumentException e2) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement splash()");
				onSplashCallBack.onComplete();
			} catch (IllegalAccessException e3) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement splash()");
				onSplashCallBack.onComplete();
			} catch (InvocationTargetException e4) {
				Logger.d("AdapterSplash: channel has not extends SplashInterfaceImp or not implement splash()");
				onSplashCallBack.onComplete();
			}
		}
	}
}
