package com.tencent.cosdk.libware.tools;

import android.util.Log;

/**
 * SDK log output under the tag "COSDK". Debug and warning lines are written only when the
 * config's localLog switch is "1"; errors are always written.
 */
public class Logger {

	private static final String TAG = "COSDK";

	private static boolean localLog = false;

	public static void init(String localLogSwitch) {
		// Only the exact text "1" enables. Null, "true" or "0" leave d and w silent, as before
		// init runs.
		localLog = "1".equals(localLogSwitch);
	}

	public static void d(String msg) {
		if (localLog) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		if (localLog) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * Here tag goes into the message, since TAG stays "COSDK" for every line.
	 */
	public static void e(String tag, String msg) {
		Log.e(TAG, tag + " | " + msg);
	}
}
