/*
 * Account data a channel or the platform returns for login and logout: p_ fields feed the platform
 * requests, c_ fields identify the channel account, and g_cid holds the game cid.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.CallbackRet;
import com.tencent.cosdk.framework.consts.eFlag;

// 第三方LoginCallback（登入和登出）的回调结构体
public class InnerLoginRet extends CallbackRet {


    public String p_appid = "";
    public String p_openid = "";
    public String p_accesstoken = "";
    public String p_nickname = "";
    public String p_avatar = "";
    public String p_device_info = "";
    public String g_cid = "";
    public String c_openid = "";
    public String c_accesstoken = "";
    public String c_nickname = "";
    public String c_avatar = "";
    public String c_extinfo = "";

    public InnerLoginRet() {

    }

    /**
     * Sets only the status; every account field keeps its empty default.
     */
    public InnerLoginRet(eFlag flag, int error_code, String msg) {
        super(flag, error_code, msg, null);
    }
}
