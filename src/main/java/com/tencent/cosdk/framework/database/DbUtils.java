/*
 * Small Cursor and ContentValues helpers: one reads a named column as a string, and the other
 * stores a string under a key, writing "" when CommonUtil judges it empty.
 */
package com.tencent.cosdk.framework.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.cosdk.libware.tools.CommonUtil;

public class DbUtils {
	public static String getCursorString(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndex(columnName));
	}

	public static void putStringOrEmpty(ContentValues values, String key,
			String str) {
		if (!CommonUtil.ckIsEmpty(str)) {
			values.put(key, str);
		} else {
			values.put(key, "");
		}
	}
}
