/*
 * Login result handed to the game: the common result fields plus account identity and token
 * strings, all defaulting to empty. It is built either from flag, code and message or by copying
 * an InnerLoginRet from the auth module.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.auth.InnerLoginRet;

public class LoginRet extends CallbackRet {
    public String p_appid = "";
    public String p_openid = "";
    public String p_accesstoken = "";
    public String p_nickname = "";
    public String p_avatar = "";
    public String p_device_info = "";
    public String g_cid = "";

    public LoginRet() {
        super();
    }

    public LoginRet(eFlag flag, int error_code, String msg,String info) {
        // The fourth argument becomes requestTag, not one of the login fields.
        super(flag, error_code, msg,info);
    }

    public LoginRet(InnerLoginRet ret){
        this.ret = ret.ret;
        this.error_code = ret.error_code;
        this.msg = ret.msg;
        this.requestTag = ret.requestTag;
        this.p_appid = ret.p_appid;
        this.p_openid = ret.p_openid;
        this.p_accesstoken = ret.p_accesstoken;
        this.p_nickname = ret.p_nickname;
        this.p_avatar = ret.p_avatar;
        this.p_device_info = ret.p_device_info;
        this.g_cid = ret.g_cid;
    }

    @Override
    public String toString() {
        // p_device_info is copied by the constructor above but left out of this text; each field
        // sits on its own line.
        return "ret : " + ret + "\n"
                + "error_code : " + error_code + "\n"
                + "msg : " + msg + "\n"
                + "requestTag : " + requestTag + "\n"
                + "p_appid : " + p_appid + "\n"
                + "p_openid : " + p_openid + "\n"
                + "p_accesstoken : " + p_accesstoken + "\n"
                + "p_nickname : " + p_nickname + "\n"
                + "p_avatar : " + p_avatar + "\n"
                + "g_cid : " + g_cid + "\n";
    }
}
