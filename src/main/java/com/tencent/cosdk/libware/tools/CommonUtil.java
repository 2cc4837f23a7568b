package com.tencent.cosdk.libware.tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * String and JSON helpers shared by the SDK.
 */
public class CommonUtil {

	/**
	 * Only null and "" count as empty. Whitespace-only text does not.
	 */
	public static boolean ckIsEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Merges two JSON object strings; keys of the second replace those of the first. An empty
	 * side gives the other one unchanged, and a side that is not a JSON object is left out.
	 */
	public static String mergeJsonObjectString(String first, String second) {
		// Checked before first, so when both sides are empty, first comes back as given, even
		// null.
		if (ckIsEmpty(second)) {
			return first;
		}
		if (ckIsEmpty(first)) {
			return second;
		}
		JSONObject merged = toJsonObject(first);
		JSONObject extra = toJsonObject(second);
		try {
			Iterator<String> keys = extra.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// put replaces an existing key. A JSONException ends the loop, keeping the keys
				// copied so far.
				merged.put(key, extra.get(key));
			}
		} catch (JSONException e) {
			Logger.w("merge json failed:" + e.getMessage());
		}
		return merged.toString();
	}

	private static JSONObject toJsonObject(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Logger.w("not a json object:" + json);
			return new JSONObject();
		}
	}
}
