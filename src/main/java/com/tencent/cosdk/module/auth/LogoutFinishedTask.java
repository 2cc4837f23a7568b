/*
 * Wraps a channel logout result and its callback as a Runnable. Running it hands the result and
 * the callback's request tag to the auth module's logout-finished step.
 */
package com.tencent.cosdk.module.auth;

class LogoutFinishedTask implements Runnable {

    final InnerLoginRet loginRet;
    final COSDKAuth.ChannelLogoutCallback callback;

    LogoutFinishedTask(COSDKAuth.ChannelLogoutCallback callback, InnerLoginRet loginRet) {
        this.callback = callback;
        this.loginRet = loginRet;
    }

    @Override
    public void run() {
        callback.auth.logoutFinishedAction(loginRet, callback.requestTag);
    }
}
