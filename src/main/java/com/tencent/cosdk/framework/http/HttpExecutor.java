/*
 * Owns an AsyncHttpClient with a 15-second timeout and the HTTP "Expect: 100-continue" handshake
 * turned off, and passes it with the stored context to each SignedHttpRequest, which performs its
 * own POST.
 */
package com.tencent.cosdk.framework.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.params.HttpProtocolParams;

public class HttpExecutor {

    private Context context;

    private static AsyncHttpClient client=new AsyncHttpClient();

    public HttpExecutor(Context context) {

        this.context=context;
        this.client=new AsyncHttpClient();
        client.setTimeout(15 * 1000);
        HttpProtocolParams.setUseExpectContinue(client.getHttpClient().getParams(), false);
    }

    public  void release() {}

    public void execute(SignedHttpRequest request)
    {
        request.execute(context,client);
    }
}
