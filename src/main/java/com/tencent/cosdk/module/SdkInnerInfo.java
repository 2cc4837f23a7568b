/*
 * Holds one channel's id, app id, app key and name. It has no setters, so the values are fixed
 * when it is built, and the no-argument constructor leaves all four as "".
 */
package com.tencent.cosdk.module;

/**
 * Channel configuration of one SDK type (account or pay): channel id, app id, app key and name.
 */
public class SdkInnerInfo {

    private String channelId = "";
    private String appId = "";
    private String appKey = "";
    private String name = "";

    public SdkInnerInfo() {
    }

    /**
     * Arguments are stored as given, so a null passed here comes back as null from the getter.
     */
    public SdkInnerInfo(String channelId, String appId, String appKey, String name) {
        this.channelId = channelId;
        this.appId = appId;
        this.appKey = appKey;
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the same value as getChannelId.
     */
    public String getChannel() {
        return getChannelId();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "channelId:" + channelId + ";appId:" + appId + ";appKey:" + appKey + ";name:" + name;
    }
}
