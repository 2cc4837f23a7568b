/*
 * Holds the values of one create-order request as public strings that default to "", so a field
 * the caller never sets is empty rather than null. Numeric values such as payFee, payRatio and
 * productCount are kept as text too.
 */
package com.tencent.cosdk.framework.http.createorder;

import com.tencent.cosdk.framework.COSDKSystem;

/**
 * Values of one create-order request; c_appid carries the account channel's app id, as the
 * common parameters do.
 */
public class CreateOrderParams {
    public String appId = "";
    public String appKey = "";
    public String openId = "";
    public String accessToken = "";
    public String channelId = "";
    public String sdkName = "";
    /**
     * Read from the shared COSDKSystem game each time an instance is built, so a game must already
     * be set there. The caller fills every other field after construction.
     */
    public String cAppId = COSDKSystem.getInstance().getGame().getAccountAppID();
    public String extInfo = "";
    public String payOrder = "";
    public String payTime = "";
    public String payFee = "";
    public String payModel = "";
    public String payRatio = "";
    public String productCode = "";
    public String productName = "";
    public String productPrice = "";
    public String productCount = "";
    public String giftProductCount = "";
    public String serverSecret = "";
    public String serverId = "";
    public String serverName = "";
    public String userLv = "";
    public String userParty = "";
    public String userRace = "";
    public String userRoleId = "";
    public String userRoleName = "";
    public String userVip = "";
}
