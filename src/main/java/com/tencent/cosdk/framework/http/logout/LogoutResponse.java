/*
 * Reads the three common fields of the logout reply. If ret, msg or error_code is missing, the
 * result becomes a parse-error failure, and fields read before the missing one keep their values.
 */
package com.tencent.cosdk.framework.http.logout;

import com.tencent.cosdk.framework.http.ResponseResult;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutResponse extends ResponseResult{

    public void parseJson(JSONObject json) {
        try {
            ret = json.getInt("ret");
            msg = json.getString("msg");
            errorCode = json.getInt("error_code");
        }catch (JSONException e){
            // The whole JSON is logged, which shows which field was absent.
            Logger.d("LogoutResponse JSONException : " + json.toString());
            ret = eFlag.FAIL.val();
            errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            msg = "LogoutResponse JsonException:" + e.getMessage();
        }
    }
}
