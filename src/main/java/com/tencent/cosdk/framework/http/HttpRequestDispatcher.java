/*
 * Singleton that moves SignedHttpRequest objects onto the SDK's own looper thread. dispatch wraps
 * a request in a message with what 0, and the RequestHandler built in init receives it on that
 * looper and hands it to the HTTP request manager. init must run before the first dispatch,
 * because the handler is only assigned there.
 */
package com.tencent.cosdk.framework.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.framework.COSDKSystem;

public class HttpRequestDispatcher {
	//thread safe instance
	private static volatile HttpRequestDispatcher instance;

	//non-publics
	private Handler handler;

	private HttpRequestDispatcher()
	{
	}

	//get thread-safe instance
	public static HttpRequestDispatcher getInstance() {
		if (null == instance) {
			synchronized (HttpRequestDispatcher.class) {
				if (null == instance) {
					instance = new HttpRequestDispatcher();
				}
			}
		}
		return instance;
	}

	public void dispatch(SignedHttpRequest request)
	{
		Message message=handler.obtainMessage();
		message.what=0;
		message.obj=request;
		handler.sendMessage(message);
	}
	public void init()
	{
		Looper looper= COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
		handler=new RequestHandler(this,looper);
	}

}
