package com.tencent.cosdk.framework.http.setorderstatus;

/**
 * Values of one order-status report: the order id and the status the channel pay ended with.
 */
public class ChannelPayData {
    public String appId = "";
    public String appKey = "";
    public String openId = "";
    public String accessToken = "";
    public String channelId = "";
    public String orderId = "";
    /**
     * Stays 0 until the pay result sets it. The other fields start as "".
     */
    public int status = 0;
}
