package com.tencent.mid.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device-id service, which can't be had here: the id is made once per install
 * and kept in the app's preferences.
 */
public class MidService {

	public static synchronized String getMid(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("mid", Context.MODE_PRIVATE);
		String mid = prefs.getString("mid", null);
		if (mid == null) {
			mid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("mid", mid).commit();
		}
		return mid;
	}
}
