package com.tencent.beacon.g;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the stat-event SDK, whose collection server can't be had here. It keeps the app
 * key, channel and user it is given and writes each event to the log under the tag "beacon", as
 * it would send it; an event is refused (false) until the SDK has been given its context.
 */
public class a {

	private static Context context;
	private static String appKey = "";
	private static String channel = "";
	private static String userId = "";
	private static boolean debug;

	public static void a(Context appContext, String key) {
		context = appContext;
		appKey = key;
	}

	public static void a(boolean isDebug, boolean upload) {
		debug = isDebug;
	}

	public static void a(Context appContext) {
		context = appContext;
	}

	public static void b(String appChannel) {
		channel = appChannel;
	}

	public static void a(String user) {
		userId = user;
	}

	public static boolean a(String eventName, boolean isSucc, long elapse, long size, Map<String, String> params,
			boolean isRealTime) {
		if (context == null) {
			return false;
		}
		Log.i("beacon", eventName + " app:" + appKey + " channel:" + channel + " user:" + userId + " succ:" + isSucc
				+ " realtime:" + isRealTime + " " + new TreeMap<String, String>(params));
		return true;
	}
}
