package com.tencent.cosdk.framework.http.logout;

/**
 * Values of one platform logout request.
 */
public class LogoutParams {
    /**
     * Every field starts as "" and never null.
     */
    public String appId = "";
    public String appKey = "";
    public String gameCid = "";
    public String platformOpenId = "";
    public String platformAccessToken = "";
}
