/*
 * Callbacks the game implements; ListenerDispatcher runs them on the main looper.
 */
package com.tencent.cosdk.api;

public interface COSDKListener {
    void  OnLoginNotify(LoginRet ret);
    void OnLogoutNotify(LogoutRet ret);
    void OnPayNotify(PayRet ret);
    void OnPageClosed(PageRet ret);
}
