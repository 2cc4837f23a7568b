/*
 * Handler bound to the looper passed in by HttpRequestDispatcher.init: on that looper's thread it
 * takes messages with what 0 that carry a SignedHttpRequest and gives them to COSDKSystem's HTTP
 * request manager to execute.
 */
package com.tencent.cosdk.framework.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.framework.COSDKSystem;

class RequestHandler extends Handler {
		final HttpRequestDispatcher dispatcher;

		RequestHandler(HttpRequestDispatcher dispatcher, Looper looper) {
			super(looper);
			this.dispatcher = dispatcher;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Messages whose obj is not a SignedHttpRequest, and those with any other what
					// value, are dropped with no effect.
					if (null != msg.obj && msg.obj instanceof SignedHttpRequest) {
						COSDKSystem.getInstance().getHttpRequestManager().execute((SignedHttpRequest) msg.obj);
					}
					break;
			}
		}
	}
