/*
 * Parses the login reply JSON into the shared ret, msg and error code plus an InnerLoginRet built
 * from the nested info object, and prints all of it for logs.
 */
package com.tencent.cosdk.framework.http.login;

import com.tencent.cosdk.framework.http.ResponseResult;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends ResponseResult{

    public InnerLoginRet loginInfo ;
    public String cInfo = "";

    /**
     * ret, msg, error_code, the info object and its five strings are required, while c_info is
     * optional. The first missing one stops parsing and turns the result into a parse-error
     * failure, keeping whatever was already set. If info lacks p_avatar, loginInfo is already
     * non-null with four fields set while ret is FAIL. If info itself is missing, loginInfo stays
     * null and cInfo stays empty.
     */
    public void parseJson(JSONObject json) {
        try {
            ret = json.getInt("ret");
            msg = json.getString("msg");
            errorCode = json.getInt("error_code");
            JSONObject info = json.getJSONObject("info");
            cInfo = json.optString("c_info");
            loginInfo = new InnerLoginRet();
            loginInfo.p_accesstoken = info.getString("p_accesstoken");
            loginInfo.p_appid = info.getString("p_appid");
            loginInfo.p_nickname = info.getString("p_nickname");
            loginInfo.p_openid = info.getString("p_openid");
            loginInfo.p_avatar = info.getString("p_avatar");
        }catch (JSONException e){
            Logger.d("LoginResponse JSONException : " + e.getMessage());
            ret = eFlag.FAIL.val();
            errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            msg = "LoginResponse JsonException:" + e.getMessage();
        }
    }

    @Override
    public String toString(){
        String loginInfoString = loginInfo == null? "null" : loginInfo.toString() ;
        String baseInfo = "baseInfo:" + super.toString();
        String lf = "loginInfo:" + loginInfoString;
        String c_info = "c_info:" + cInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("{").append(baseInfo).append(";")
                .append(lf).append(";")
                .append(c_info)
                .append("}");
        return sb.toString();
    }
}
