/*
 * Keeps a rolling in-memory copy of recent log lines, capped at MAX_LEN characters, and mirrors
 * each line to the SDK logger.
 */
package com.tencent.bigbang.mi;

import android.content.Context;

public class Utility {
	public static StringBuffer g_logBuffer = new StringBuffer();
	static Context context = null;
	static final int MAX_LEN = 10240;
	public static void LocalLog(String tag, String log)
	{
        com.tencent.cosdk.libware.tools.Logger.d(tag + " | " + log );
	}

	public static void dtLog(String log) {
		if (log == null || log.length() == 0) {
			return;
		}
		g_logBuffer.append(log);
		g_logBuffer.append("\n");
		// Example: at 10300 characters the first 60 are deleted, keeping the newest 10240; null or
		// empty lines are never buffered.
		if( g_logBuffer.length() > MAX_LEN ){
			g_logBuffer.delete(0, g_logBuffer.length()-MAX_LEN);
		}
		com.tencent.cosdk.libware.tools.Logger.d("COSDK | " + log );
	}

	public static void init(Context activity) {
		context = activity;
		dtLog("Logic log ");
	}

	/**
	 * Always throws, carrying logMsg as the message.
	 */
	public static void ForceLog(String logMsg) throws Exception {
		throw new Exception(logMsg);
	};

	public static void UploadException(String nameStr, String str) {
		try {
			throw new RuntimeException(nameStr);

		} catch (Throwable e1) {
			return;
		}
	}

}
