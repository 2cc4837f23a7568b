package com.tencent.cosdk.framework.http.createorder;

import com.tencent.cosdk.framework.http.ResponseResult;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderResponse extends ResponseResult {

    public String orderId = "";
    public String cInfo = "";
    public String params = "";

    /**
     * ret, msg, error_code and p_orderid are required, while c_info and params are optional and
     * become empty strings when absent. If a required field is missing, the result becomes a -10044
     * failure, and fields read before the missing one keep their parsed values.
     */
    public void parseJson(JSONObject json) {
        try {
            ret = json.getInt("ret");
            msg = json.getString("msg");
            cInfo = json.optString("c_info");
            params = json.optString("params");
            errorCode = json.getInt("error_code");
            orderId = json.getString("p_orderid");
        }catch(JSONException e){
            Logger.d("CreateOrderResponse JSONException : " + json.toString());
            ret = eFlag.FAIL.val();
            errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
            msg = "CreateOrderResponse JsonException:" + e.getMessage();
        }
    }

    @Override
    public String toString()
    {
        // Appends the order id and c_info to the base text as &key=value pairs.
        StringBuilder s = new StringBuilder(super.toString());
        s.append("&p_orderid=");
        s.append(orderId);
        s.append("&c_info=");
        s.append(cInfo);
        return s.toString();
    }
}
