/*
 * Sends a login call to /v1/user/login with the channel and platform identity from LoginParams
 * plus device info, and turns the reply into a LoginResponse for the callback. fillParams also
 * reports whether this login follows a return from the background, decided from the paused time.
 * onSuccess and onFailure both finish by logging the result and passing it, with the inherited
 * body field, to the callback when one is set.
 */
package com.tencent.cosdk.framework.http.login;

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
 * 类描述: 登录请求
 */
public class LoginRequest extends SignedHttpRequest {

    private LoginParams params;
    private ResultCallback<LoginResponse> callback = null;

    public LoginRequest(LoginParams params, ResultCallback<LoginResponse> callback) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected String getUrl() {
        return getDomain() + "/v1/user/login";
    }

    @Override
    protected void onSuccess(int statusCode, Header[] headers, byte[] body) {
        LoginResponse r = new LoginResponse();
        if (body == null || body.length == 0) {
            r.ret = eFlag.FAIL.val();
            r.errorCode = ErrorCode.NET_RESP_PARAMS_NULL_ERROR;
            r.msg = "msg body is null, statusCode:" + statusCode;
        } else {
            String str = new String(body);
            // 响应中含有 access token，只记录长度
            Logger.d("LMN netContent length=>"+str.length());
            try {
                JSONObject json = new SafeJSONObject(str);
                r.parseJson(json);
                // Reached even when parseJson recorded a failure, because parseJson catches its
                // own exception instead of throwing it here.
                Logger.d("LMN extInfo:" + this.params.channelExtInfo);
            }catch (JSONException e){
                Logger.d("login JSONException json: " + str);
                r.ret = eFlag.FAIL.val();
                r.errorCode = ErrorCode.NET_RESP_PARAMS_PARSE_ERROR;
                r.msg = "login JsonException:" + e.getMessage() + " statusCode:" + statusCode;
            }
        }
        Logger.d("LMN " + r.toString());
        if(callback != null){
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        LoginResponse r = new LoginResponse();
        r.ret = eFlag.FAIL.val();
        // Every transport failure becomes ret FAIL, with the code and message left to the shared
        // helpers.
        r.errorCode = errorCodeFor(statusCode, error);
        r.msg = describeResponse(statusCode, headers, body, error);
        Logger.d("LMN " + r.toString());
        if(callback != null){
            callback.onResult(r, this.body);
        }
    }

    @Override
    protected void fillParams(Map<String, Object> params) {
        fillDeviceInfo(params);
        params.put("c_appid", this.params.cAppId);
        params.put("c_extinfo", this.params.channelExtInfo);
        params.put("c_uid", this.params.channelOpenId);
        params.put("p_accesstoken", this.params.platformAccessToken);
        params.put("p_openid", this.params.platformOpenId);

        if("0".equals(this.params.pausedTime)){//暂停时长为"0"时视为正常登陆
            params.put("is_from_background", "0");
            params.put("paused_time", "0");
        }else{//否则视为从后台返回，带上暂停时长
            params.put("is_from_background", "1");
            // A pausedTime of null or any string other than "0" takes this branch. For example,
            // "0" sends is_from_background=0 and paused_time=0, "3500" sends 1 and 3500, and null
            // sends 1 with a null paused_time.
            params.put("paused_time", this.params.pausedTime);
        }
    }
}
