/*
 * Reads and writes boolean flags in one private preferences file that every caller shares.
 */
package com.tencent.cosdk.libware.tools;

import android.content.Context;

/**
 * Flags kept in the SDK's own preferences file.
 */
public class SharedPreferencesTool {

	private static final String FILE_NAME = "cosdk_preferences";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit() writes to storage before it returns, so the flag is already stored when
		// putBoolean ends.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
