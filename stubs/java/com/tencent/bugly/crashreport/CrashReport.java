package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.proguard.y;

/**
 * Stand-in for the crash reporting SDK, whose upload service can't be had here. It does the local
 * part: an uncaught exception is written through the reporter's logger (y) with the app id,
 * channel, version and user, then handed on to the handler that was there before. Nothing is
 * uploaded.
 */
public class CrashReport {

	private static String appId = "";
	private static UserStrategy strategy;
	private static String userId = "";
	private static boolean installed = false;

	public static class UserStrategy {
		private String appChannel = "";
		private String appVersion = "";
		private long appReportDelay;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setAppReportDelay(long appReportDelay) {
			this.appReportDelay = appReportDelay;
		}
	}

	public static synchronized void initCrashReport(Context context, String crashAppId, boolean isDebug,
			UserStrategy userStrategy) {
		appId = crashAppId;
		strategy = userStrategy;
		if (isDebug) {
			y.a(new y.a());
		}
		y.a("crash report init, appId:%s channel:%s version:%s", appId, strategy.appChannel, strategy.appVersion);
		if (!installed) {
			installed = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable th) {
					y.c("crash in thread %s, appId:%s channel:%s version:%s user:%s", thread.getName(), appId,
							strategy.appChannel, strategy.appVersion, userId);
					y.b(th);
					if (previous != null) {
						previous.uncaughtException(thread, th);
					}
				}
			});
		}
	}

	public static synchronized void setUserId(String id) {
		userId = id;
		y.a("crash report user:%s", id);
	}
}
