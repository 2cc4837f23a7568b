/*
 * Handles the server's answer to a check of an existing token. Success needs no action and is only
 * printed. Two specific server error codes make the game receive a logout with the
 * channel-token-expired code, and any other failure is ignored.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.libware.tools.Logger;

class TokenCheckResponseHandler implements ResultCallback<LoginResponse> {

    final COSDKAuth auth;

    TokenCheckResponseHandler(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onResult(LoginResponse response, Object tag) {
        Logger.d("COServer response : " + response.toString());
        if (response.ret == 0) {
            System.out.println("平台鉴权成功，不用通知游戏");
        } else if (response.errorCode == -32005
                || response.errorCode == 
-31012) {
            // 通知游戏登出
            LogoutRet logoutRet = new LogoutRet();
            logoutRet.ret = eFlag.SUCC;
            logoutRet.error_code = ErrorCode.LOGIN_CHANNEL_TOKEN_EXPIRED;
            logoutRet.msg = "check token fail or token invailed";
            // The incoming tag is not used here, so the logout carries an empty tag. Its message
            // ends up as the server text, which replaces the one set above.
            logoutRet.requestTag = "";
            logoutRet.msg = "COServer response : " + response.toString();
            COSDKSystem.getInstance().getCallback().notifyLogout(logoutRet);
        }
    }
}
