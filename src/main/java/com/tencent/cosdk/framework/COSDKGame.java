/*
 * Loads the game's platform settings and its account and pay channel settings from config keys
 * once, at construction, and exposes them through getters. The platform block needs all four
 * global keys and a numeric screen direction, and only then are the two channel infos built. A
 * failed load leaves the app id, key and channel id empty, the screen direction null and both
 * SdkInnerInfo fields null.
 */
package com.tencent.cosdk.framework;

import android.content.Context;

import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.module.SdkInnerInfo;

import java.util.ArrayList;

public class COSDKGame {

    public String p_appid = "";
    public String p_appkey = "";
    public eScreenDir mScreenDir = null;

    private ArrayList<COSDKPlayer> cosdkPlayers = null;
    private String gCid = "";

    private Context context;

    public SdkInnerInfo mAccountSdkInfo;
    public SdkInnerInfo mPaySdkInfo;

    public COSDKGame(Context context){

        this.context = context;

        String platformAppid = ConfigManager.readValueByKey(context, "GLOBAL_APP_ID");
        String platformAppkey = ConfigManager.readValueByKey(context, "GLOBAL_APP_KEY");
        String platformScreendir = ConfigManager.readValueByKey(context, "GLOBAL_SCREENDIR");
        String platformCID = ConfigManager.readValueByKey(context, "GLOBAL_CHANNEL_ID");

        // Any empty key aborts before anything is assigned, so the object keeps its defaults.
        if(CommonUtil.ckIsEmpty(platformAppid) || CommonUtil.ckIsEmpty(platformAppkey)
                || CommonUtil.ckIsEmpty(platformScreendir) || CommonUtil.ckIsEmpty(platformCID)){
            Logger.e("read platform info fail. appid:" + platformAppid + ";appkey:" + platformAppkey
                    + ";screenDir:" + platformScreendir +";g_cid:" + platformCID);
            return;
        }
        try {
            // Parsing comes first, so a non-numeric value such as "abc" throws before any field is
            // set, while a value like "1" is handed to eScreenDir.getEnum as the int 1.
            int dir = Integer.parseInt(platformScreendir);

            //正常配置信息数据
            this.p_appid = platformAppid;
            this.p_appkey = platformAppkey;
            this.mScreenDir = eScreenDir.getEnum(dir);
            this.gCid = platformCID;

            //合作渠道信息
            this.mAccountSdkInfo = createSdkInfo(eSDKType.ACCOUNT);
            this.mPaySdkInfo = createSdkInfo(eSDKType.PAY);

        }catch(NumberFormatException e){
            e.printStackTrace();
            Logger.e("read game " + "ScreenDir error; screenDir:" + platformScreendir);
        }
    }

    /**
     * Maps the type to its three config key names and reads the channel id; only when that id is
     * non-empty are the app id and key read too, otherwise a SdkInnerInfo built with no arguments
     * is returned.
     */
    private SdkInnerInfo createSdkInfo(eSDKType type) {
        String channelID = "";
        String AppId = "";
        String AppKey = "";

        switch (type) {
            case ACCOUNT: {
                channelID = "ACCOUNT_CHANNEL_ID";
                AppId = "ACCOUNT_APP_ID";
                AppKey = "ACCOUNT_APP_KEY";
                break;
            }
            case PAY:
                channelID = "PAY_CHANNEL_ID";
                AppId = "PAY_APP_ID";
                AppKey = "PAY_APP_KEY";
                break;
            default:
                break;
        }

        String channelIdValue = ConfigManager.readValueByKey(context, channelID);
        SdkInnerInfo sdkInnerInfo;
        if(!CommonUtil.ckIsEmpty(channelIdValue)){
            sdkInnerInfo = new SdkInnerInfo(channelIdValue,
                    ConfigManager.readValueByKey(context, AppId),
                    ConfigManager.readValueByKey(context, AppKey),
                    "");
        }else{

            Logger.e("COSDKERROR: can't read account channel id from channel.conf");
            sdkInnerInfo = new SdkInnerInfo();
        }
        return sdkInnerInfo;
    }

    /**
     * The account and pay getters dereference the stored SdkInnerInfo, so they need a constructor
     * run that got past the platform checks.
     */
    public String getAccountAppID() {
        return getSDKInnerInfo(eSDKType.ACCOUNT).getAppId();
    }
    public String getAccountAppKey() {
        return getSDKInnerInfo(eSDKType.ACCOUNT).getAppKey();
    }
    public String getAccountChannelID() {
        return getSDKInnerInfo(eSDKType.ACCOUNT).getChannelId();
    }


    public String getG_cid() {
        return gCid;
    }


    public String getP_appid()
    {
        return p_appid;
    }

    public String getP_appkey()
    {
        return p_appkey;
    }

    public String getPayChannelAppID() {
        return getSDKInnerInfo(eSDKType.PAY).getAppId();
    }
    public String getPayChannelAppKey() {
        return getSDKInnerInfo(eSDKType.PAY).getAppKey();
    }
    public String getPayChannelID() {
        return getSDKInnerInfo(eSDKType.PAY).getChannelId();
    }

    /**
     * Types other than ACCOUNT and PAY get a new SdkInnerInfo built with no arguments on each
     * call, and it is not stored.
     */
    public SdkInnerInfo getSDKInnerInfo(eSDKType type) {
        SdkInnerInfo innerSdkInfo;
        switch (type) {
            case ACCOUNT:
                innerSdkInfo = mAccountSdkInfo;
                break;

            case PAY:
                innerSdkInfo = mPaySdkInfo;
                break;

            default:
                innerSdkInfo = new SdkInnerInfo();
                break;
        }
        return innerSdkInfo;
    }
    public ArrayList<COSDKPlayer> getmPlayers() {
        return cosdkPlayers;
    }
    public eScreenDir getmScreenDir() {
        return mScreenDir;
    }

    /**
     * Overrides the channel id read from GLOBAL_CHANNEL_ID; COSDKSystem.getChannelID returns
     * whatever was set last.
     */
    public void setG_cid(String g_cid) {
        this.gCid = g_cid;
    }
}
