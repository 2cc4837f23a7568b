/*
 * Sits between the async HTTP library's callbacks and a SignedHttpRequest. It receives the raw
 * response and, when encryption is on, decrypts a non-null body with the request's own TEA cipher.
 * It then forwards the status, headers and plain body to the request's onSuccess or onFailure. A
 * null body is logged and forwarded as null.
 */
package com.tencent.cosdk.framework.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.cosdk.libware.tools.Logger;

import org.apache.http.Header;

class RequestResponseHandler extends AsyncHttpResponseHandler {
        final SignedHttpRequest request;

        RequestResponseHandler(SignedHttpRequest request) {
            super();


            this.request = request;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            byte[] plainBody = responseBody;
            if (null == responseBody) {
                Logger.d("responseBody is null");
            } else {
                // Decryption uses the same static flag that execute checks before encrypting, so
                // requests and responses switch between cipher and clear text together.
                if(SignedHttpRequest.encryptEnabled) {
                    plainBody = request.cipher.decrypt(responseBody);
                }
            }
            request.onFailure(statusCode, headers, plainBody, error);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            byte[] plainBody = responseBody;
            if (null == responseBody) {
                Logger.d("responseBody is null");
            }
            else {
                if(SignedHttpRequest.encryptEnabled) {
                    plainBody = request.cipher.decrypt(responseBody);
                }
            }
            request.onSuccess(statusCode, headers, plainBody);
        }
    }
