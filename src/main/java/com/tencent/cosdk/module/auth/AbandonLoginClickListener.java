/*
 * Handles the abandon button of the dialog shown when the platform token request fails. It closes
 * the dialog, logs the user out of the channel adapter, then reports a failed login to the game,
 * carrying the server response text.
 */
package com.tencent.cosdk.module.auth;

import android.content.DialogInterface;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.login.LoginResponse;

class AbandonLoginClickListener implements DialogInterface.OnClickListener {

    final TokenResponseHandler handler;
    final LoginResponse response;

    AbandonLoginClickListener(TokenResponseHandler handler, LoginResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        InnerLoginRet ret = new InnerLoginRet();
        ret.ret = eFlag.FAIL;
        ret.error_code = ErrorCode.LOGIN_PLATFORM_GETTOKEN_FAIL;
        ret.msg += "platform get token failed; " + response.toString();
        // Reuses the tag of the login that the token handler last received, so the game can match
        // this failure to its own request.
        ret.requestTag = handler.loginRet.requestTag;
        LoginRet loginRet = new LoginRet(ret);
        handler.auth.mAdapterLogin.logout(handler.auth.new InnerLogoutCallback());
        COSDKSystem.getInstance().getCallback().notifyLogin(loginRet);
    }
}
