package com.tencent.cosdk.libware.tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object parsed from a server reply.
 */
public class SafeJSONObject extends JSONObject {

	/**
	 * Throws JSONException for text that is not a JSON object.
	 */
	public SafeJSONObject(String json) throws JSONException {
		super(json);
	}
}
