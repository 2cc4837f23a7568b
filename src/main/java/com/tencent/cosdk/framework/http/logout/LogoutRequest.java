/*
 * Sends a logout call to /v1/user/logout with the platform app id, open id, access token and game
 * channel id, then turns the reply into a LogoutResponse. Both reply hooks build a fresh response,
 * log it and, when a callback is set, hand it over together with the inherited body field.
 */
package com.tencent.cosdk.framework.http.logout;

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

public class LogoutRequest extends SignedHttpRequest {

    private LogoutParams params;
    private ResultCallback<LogoutResponse> callback = null;

    public LogoutRequest(LogoutParams params, ResultCallback<LogoutResponse> callback) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected String getUrl() {
        return getDomain() + "/v1/user/logout";
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        LogoutResponse r = new LogoutResponse();
        if (body == null || body.length == 0) {
            r.ret = eFlag.FAIL.val();
            r.errorCode = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
            // The "logout" prefix shows which request produced the empty-body error, since these
            // requests share the same error code.
            r.msg = "logout msg body is null, statusCode:" + statusCode;
        } else {
            String str = new String(body);
            // Unlike login, the full reply text is logged here, not just its length.
            Logger.d("LMN netContent=>"+str);
            try {
                JSONObject json = new SafeJSONObject(str);
                r.parseJson(json);
            }catch (JSONException e){
                Logger.d("logout JSONException json: " + str);
                r.ret = eFlag.FAIL.val();
                r.errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
                r.msg = "logout JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
        }
        Logger.d("LMN " + r.toString());
        if(callback != null){
            // The body parameter shadows the field, so this.body is the inherited field rather
            // than the reply bytes.
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        LogoutResponse r = new LogoutResponse();
        r.ret = eFlag.FAIL.val();
        r.errorCode = errorCodeFor(statusCode, error);
        r.msg = describeResponse(statusCode, headers, body, error);
        Logger.d("LMN " + r.toString());
        if(callback != null){
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void fillParams(Map<String, Object> params) {
        // Only these four keys are sent; unlike the login and create-order requests, no
        // fillDeviceInfo call is made here.
        params.put("p_appid", this.params.appId);
        params.put("p_openid", this.params.platformOpenId);
        params.put("p_accesstoken", this.params.platformAccessToken);
        params.put("g_cid",this.params.gameCid);
    }
}
