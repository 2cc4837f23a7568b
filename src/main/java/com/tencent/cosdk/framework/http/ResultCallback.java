/*
 * Generic callback that delivers a result of type T with a cookie object.
 */
package com.tencent.cosdk.framework.http;

public interface ResultCallback<T> {
	public void onResult(T result,Object cookie);
}
