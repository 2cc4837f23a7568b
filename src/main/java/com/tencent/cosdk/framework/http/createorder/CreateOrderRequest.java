/*
 * Sends an order-creation call to the /v1/pay/create_order path under getDomain() by overriding
 * the SignedHttpRequest hooks. getUrl names the endpoint, and fillParams copies the device info
 * plus the app, role, product and pay fields of CreateOrderParams into the request map. onSuccess
 * or onFailure then turns the reply into a CreateOrderResponse. Both reply hooks end the same way:
 * they log the result and hand it, with the inherited body field, to the callback, so a caller
 * gets one response object whatever the outcome; with a null callback the result is only logged.
 */
package com.tencent.cosdk.framework.http.createorder;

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

/**
 * 类描述:创建订单请求
 */
public class CreateOrderRequest extends SignedHttpRequest {

    private CreateOrderParams params = null;
    private ResultCallback<CreateOrderResponse> callback = null;

    public CreateOrderRequest(CreateOrderParams params, ResultCallback<CreateOrderResponse> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String getUrl() {
        return getDomain() + "/v1/pay/create_order";
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        CreateOrderResponse r = new CreateOrderResponse();
        // An empty or missing body is reported as NET_RESP_PARAMS_NULL_ERROR, which keeps it apart
        // from the parse error code, and the status goes into msg, e.g. "msg body is null,
        // statusCode:200".
        if (body == null || body.length == 0) {
            r.ret = eFlag.FAIL.val();
            r.errorCode = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
            r.msg = "msg body is null, statusCode:" + statusCode;
        } else {
            // Bytes are decoded with the platform default charset. Text that SafeJSONObject cannot
            // parse lands in the catch below, while a well-formed object missing a required field
            // is handled inside parseJson, which catches its own JSONException.
            String str = new String(body);
            try {
                JSONObject json = new SafeJSONObject(str);
                r.parseJson(json);
            }catch (JSONException e){
                Logger.d("create order JSONException json: " + str);
                r.ret = eFlag.FAIL.val();
                r.errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
                r.msg = "create order  JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
        }
        Logger.d("LMN " + r.toString());
        if(callback != null){
            // The body parameter shadows the field, so this.body is the field inherited from
            // SignedHttpRequest, not the response bytes passed in.
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        CreateOrderResponse r = new CreateOrderResponse();
        r.ret = eFlag.FAIL.val();
        // ret is always FAIL here; the error code and message come from the shared helpers, which
        // receive the status, headers, raw body and throwable.
        r.errorCode = errorCodeFor(statusCode, error);
        r.msg = describeResponse(statusCode, headers, body, error);
        Logger.d("LMN " + r.toString());
        if(callback != null){
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void fillParams(Map<String, Object> params) {
        // Device info is put first, so a key below with the same name would overwrite its value.
        fillDeviceInfo(params);
        params.put("c_appid", this.params.cAppId);
        params.put("c_extinfo", this.params.extInfo);
        params.put("p_accesstoken", this.params.accessToken);
        params.put("p_appid", this.params.appId);
        params.put("p_openid", this.params.openId);
        params.put("server_id", this.params.serverId);
        params.put("server_name", this.params.serverName);
        params.put("pay_order", this.params.payOrder);
        params.put("pay_time", this.params.payTime);
        params.put("pay_fee", this.params.payFee);
        params.put("pay_model", this.params.payModel);
        params.put("pay_ratio", this.params.payRatio);
        params.put("user_vip", this.params.userVip);
        params.put("user_lv", this.params.userLv);
        params.put("user_party", this.params.userParty);
        params.put("user_race", this.params.userRace);
        params.put("user_rolename", this.params.userRoleName);
        params.put("user_roleid", this.params.userRoleId);
        params.put("product_code", this.params.productCode);
        params.put("product_name", this.params.productName);
        params.put("product_count", this.params.productCount);
        params.put("gift_product_count", this.params.giftProductCount);
        params.put("product_price", this.params.productPrice);
        params.put("server_secret", this.params.serverSecret);
    }
}
