/*
 * Native callbacks the notify tasks call instead when no Java COSDKListener has been set.
 */
package com.tencent.cosdk.api;

public class COSDKListenerForSO {
    public static native void OnLoginNotify(LoginRet ret);
    public static native void OnPayNotify(PayRet ret);
    public static native void OnLogoutNotify(LogoutRet ret);
    public static native void OnPageClosed(PageRet ret);

}
