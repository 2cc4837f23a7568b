/*
 * Reports an order's status to /v1/pay/set_order_status, sending the order id and status from
 * ChannelPayData along with the platform identity and channel id, and turns the reply into a
 * SetOrderStatusResponse for the callback. An empty body, unparsable text and a transport failure
 * each become ret FAIL with their own error code, so the callback is the single place to read the
 * outcome.
 */
package com.tencent.cosdk.framework.http.setorderstatus;

import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.SignedHttpRequest;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.SafeJSONObject;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetOrderStatusRequest  extends SignedHttpRequest {

    private ChannelPayData params = null;
    private ResultCallback<SetOrderStatusResponse> callback = null;

    public SetOrderStatusRequest(ChannelPayData params, ResultCallback<SetOrderStatusResponse> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return getDomain() + "/v1/pay/set_order_status";
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        SetOrderStatusResponse r = new SetOrderStatusResponse();
        if (body == null || body.length == 0) {
            r.ret = eFlag.FAIL.val();
            r.errorCode = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
            r.msg = "setorderstatus msg body is null, statusCode:" + statusCode;
        } else {
            // Unlike logout, the reply text is logged only when it fails to parse.
            String str = new String(body);
            try {
                JSONObject json = new SafeJSONObject(str);
                r.parseJson(json);
            }catch (JSONException e){
                Logger.d("setorderstatus JSONException json: " + str);
                r.ret = eFlag.FAIL.val();
                r.errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
                r.msg = "setorderstatus JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
        }
        Logger.d("LMN " + r.toString());
        if(callback != null){
            // this.body is the inherited field, because the body parameter shadows it.
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        SetOrderStatusResponse r = new SetOrderStatusResponse();
        r.ret = eFlag.FAIL.val();
        // ret is set to FAIL before the helper-derived code and message, so a transport failure is
        // never reported as a success.
        r.errorCode = errorCodeFor(statusCode, error);
        r.msg = describeResponse(statusCode, headers, body, error);
        Logger.d("LMN " + r.toString());
        if(callback != null){
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void fillParams(Map<String, Object> params) {
        // No device info is added, so the map gets only these six keys, with the order id sent as
        // p_orderid and the status as p_orderstatus.
        params.put("p_appid", this.params.appId);
        params.put("p_openid", this.params.openId);
        params.put("p_accesstoken", this.params.accessToken);
        params.put("p_orderid", this.params.orderId);
        params.put("p_orderstatus", this.params.status);
        params.put("g_cid", this.params.channelId);
    }
}
