/*
 * Lazily created singleton that sets up the crash-report library from the app context and tags
 * later reports with the user's openid.
 */
package com.tencent.cosdk.module.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;

public class CrashReporter {

    private static volatile CrashReporter instance = null;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }

        return instance;
    }

    /**
     * The crash app id joins the configured app id and channel id with an underscore, e.g. 1001
     * and 7 give 1001_7; the strategy also gets the channel and SDK version, and reports are
     * delayed by 5000 ms.
     */
    public void init(Context context) {

        Context appContext = context.getApplicationContext();

        String appId = ConfigManager.readValueByKey(appContext, "GLOBAL_APP_ID");
        String channelId = ConfigManager.readValueByKey(appContext, "GLOBAL_CHANNEL_ID");
        String version = COSDKSystem.getInstance().getVersion();

        String buglyAppId = appId + "_" + channelId;
        boolean isDebug = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext.getApplicationContext());
        strategy.setAppChannel(channelId);
        strategy.setAppVersion(version);
        strategy.setAppReportDelay(5000);

        CrashReport.initCrashReport(appContext, buglyAppId, isDebug, strategy);

    }

    public void setUserId(String openId) {
        CrashReport.setUserId(openId);
    }

}
