/*
 * Reads ret, msg and error_code from the set-order-status reply. If any of them is missing,
 * parsing stops there and the result becomes a parse-error failure with the exception message in
 * msg.
 */
package com.tencent.cosdk.framework.http.setorderstatus;

import com.tencent.cosdk.framework.http.ResponseResult;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SetOrderStatusResponse extends ResponseResult{

    public void parseJson(JSONObject json) {
        try {
            ret = json.getInt("ret");
            msg = json.getString("msg");
            errorCode = json.getInt("error_code");
        }catch (JSONException e){
            // The full JSON is logged, which shows which field was absent.
            Logger.d("SetOrderStatusResponse JSONException : " + json.toString());
            ret = eFlag.FAIL.val();
            errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            msg = "SetOrderStatusResponse JsonException:" + e.getMessage();
        }
    }
}
