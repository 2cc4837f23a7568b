/*
 * Wraps a channel login result and its callback as a Runnable. Running it hands the result and the
 * callback's request tag to the auth module's login-finished step.
 */
package com.tencent.cosdk.module.auth;

class LoginFinishedTask implements Runnable {

    final InnerLoginRet loginRet;
    final COSDKAuth.ChannelLoginCallback callback;

    LoginFinishedTask(COSDKAuth.ChannelLoginCallback callback, InnerLoginRet loginRet) {
        this.callback = callback;
        this.loginRet = loginRet;
    }

    @Override
    public void run() {
        callback.auth.loginFinishedAction(loginRet, callback.requestTag);
    }
}
