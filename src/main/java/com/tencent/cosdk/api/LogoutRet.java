/*
 * Logout result carrying the common result fields plus the app id and open id of the account that
 * logged out.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.auth.InnerLoginRet;

public class LogoutRet extends CallbackRet {

    public String p_appid = "";
    public String p_openid = "";

    public LogoutRet() {
        super();
    }

    public LogoutRet(eFlag flag, int error_code, String msg, String requestTag) {
        super(flag, error_code, msg, requestTag);
    }

    /**
     * Only the shared result fields, app id and open id are taken; the token, nickname, avatar,
     * device info and channel fields of the login data are dropped.
     */
    public LogoutRet(InnerLoginRet ret){
        this.ret = ret.ret;
        this.error_code = ret.error_code;
        this.msg = ret.msg;
        this.requestTag = ret.requestTag;
        this.p_appid = ret.p_appid;
        this.p_openid = ret.p_openid;
    }

    @Override
    public String toString() {
        return "ret : " + ret + "\n"
                + "error_code : " + error_code + "\n"
                + "msg : " + msg + "\n"
                + "requestTag : " + requestTag + "\n"
                + "p_appid : " + p_appid + "\n"
                + "p_openid : " + p_openid + "\n";
    }
}
