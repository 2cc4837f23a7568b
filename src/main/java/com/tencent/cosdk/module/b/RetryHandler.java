/*
 * Holds one already-built stat body and its flags, and on any message sends that body once more to
 * the beacon "cosdk_stat" event on the thread of the given looper, then logs the outcome.
 */
package com.tencent.cosdk.module.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.libware.tools.Logger;

import java.util.HashMap;

/**
 * 失败时的重试handler
 *
 */
class RetryHandler extends Handler {
	final StatReporter owner;
	final boolean isOk;
	/**
	 * This is the copy made by reportEventWithRetry after all fields were filled, so it is sent as
	 * it stands.
	 */
	final HashMap body;
	final boolean isRealTime;
	final String id;

	RetryHandler(StatReporter owner, Looper looper, boolean isOk, HashMap body, boolean isRealTime, String id) {
		super(looper);
		this.owner = owner;
		this.isOk = isOk;
		this.body = body;
		this.isRealTime = isRealTime;
		this.id = id;
	}

	@Override
	public void handleMessage(Message msg) {

		// This is the only retry: the result is just logged and nothing is rescheduled if it fails
		// again.
		boolean result = com.tencent.beacon.g.a.a("cosdk_stat", isOk, 0, -1, body, isRealTime);
		Logger.d("repeat reportEvent id:[" + EventNames.toEventName(id) + "],result:" + result + ",isOk:" + isOk + "; body: " + (body == null ? "" : owner.mapToString(body)));
	}
}
