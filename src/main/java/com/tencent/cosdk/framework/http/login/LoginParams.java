package com.tencent.cosdk.framework.http.login;

import com.tencent.cosdk.framework.COSDKSystem;

/**
 * Values of one login or token-check request. pausedTime stays "0" for a fresh login; c_appid
 * carries the account channel's app id, as the common parameters do.
 */
public class LoginParams {
    public String gameCid = "";
    public String accountChannel = "";
    public String appId = "";
    public String appKey = "";
    /**
     * Read at construction, like CreateOrderParams, so the game must already be set in
     * COSDKSystem.
     */
    public String cAppId = COSDKSystem.getInstance().getGame().getAccountAppID();
    public String channelExtInfo = "";
    public String channelOpenId = "";
    public String platformAccessToken = "";
    public String platformOpenId = "";
    /**
     * The tests expect whole seconds: an 1100 ms pause reports at least 1.
     */
    public String pausedTime = "0";
}
