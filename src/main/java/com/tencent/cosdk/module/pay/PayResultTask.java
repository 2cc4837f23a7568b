/*
 * Runnable that PayResultCallback posts to the UI looper, so handlePayResult runs there with the
 * channel's InnerPayRet.
 */
package com.tencent.cosdk.module.pay;

class PayResultTask implements Runnable {
    final PayManager.PayResultCallback callback;
    final InnerPayRet result;

    PayResultTask(final PayManager.PayResultCallback callback, final InnerPayRet result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.handlePayResult(result);
    }
}
