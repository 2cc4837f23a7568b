/*
 * Finishes a login after the platform token request returns. The InnerLoginRet passed as the tag
 * is kept in loginRet, and its request tag, channel token, openid and extra info are merged into
 * the server's login info. On success the merged result is saved, user ids are set for crash and
 * statistics reporting, and the game gets the login with device info. On failure a dialog offers
 * retry or abandon, and both read loginRet from this handler.
 */
package com.tencent.cosdk.module.auth;

import android.app.AlertDialog;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;
import com.tencent.cosdk.module.crashreport.CrashReporter;

class TokenResponseHandler implements ResultCallback<LoginResponse> {

    final COSDKAuth auth;
    /**
     * Kept across calls: a tag that is not an InnerLoginRet leaves the previous value. The success
     * path reads loginRet.requestTag, so a login result must have arrived as a tag by then.
     */
    InnerLoginRet loginRet;

    TokenResponseHandler(COSDKAuth auth) {
        this.auth = auth;
        loginRet = null;
    }

    @Override
    public void onResult(LoginResponse response, Object tag) {
        if (tag != null && tag instanceof InnerLoginRet) {
            loginRet = (InnerLoginRet) tag;
        }

        // 只在渠道切换的时候补发通知。
        if (loginRet != null && loginRet.error_code == ErrorCode.LOGIN_USER_SWTICHED) {
            // For a switched user, the flag is overwritten with the server outcome before
            // reporting, so the switch event records whether the new user's token was accepted.
            loginRet.ret = response.ret == 0 ? eFlag.SUCC : eFlag.FAIL;
            StatReporter.getInstance().reportLogin(EventNames.EVENT_ID_SWITCH_USER, loginRet);
        }
        StatReporter.getInstance().reportLoginResponse(EventNames.EVENT_ID_PLATFORM_LOGIN_END, response, loginRet);
        if (response.ret == 0) {
            CrashReporter.getInstance().setUserId(response.loginInfo.p_openid);
            StatReporter.getInstance().setUserId(response.loginInfo.p_openid);

            InnerLoginRet ret = response.loginInfo;
            ret.ret = eFlag.SUCC;
            ret.error_code = response.errorCode;
            ret.msg = "COServer response : " + response.toString();
            ret.g_cid = COSDKSystem.getInstance().getGame().getG_cid();
            ret.requestTag = loginRet.requestTag;
            ret.c_extinfo = CommonUtil.mergeJsonObjectString(
                loginRet.c_extinfo, response.cInfo);
            ret.c_accesstoken = loginRet.c_accesstoken;
            ret.c_openid = loginRet.c_openid;
            // A failed save is only logged; the game is still notified of the login.
            boolean saveSucc = LoginRecordStore.saveLoginRet(ret);
            if (saveSucc) {
                Logger.d("add login info succ");
            } else {
                Logger.d("add login info fail");
            }
            LoginRet finalRet = new LoginRet(ret);
            finalRet.p_device_info = DeviceInfo.buildDeviceQuery(COSDKSystem.getInstance()
                .getActivity());
            COSDKSystem.getInstance().getCallback().notifyLogin(finalRet);
        } else {
            Logger.w("platform get token failed:" + response.toString());
            // The builder is made on each failure, on the current activity, so "abandon"
            // reports this response's text.
            AlertDialog.Builder dialogBuilder =
            new AlertDialog.Builder(COSDKSystem.getInstance().getActivity());
            dialogBuilder.setTitle("登录失败");
            dialogBuilder.setMessage("登录失败，需要重试么？");
            dialogBuilder.setPositiveButton("再次登录", new RetryLoginClickListener(this));
            dialogBuilder
                .setNeutralButton("放弃登录", new AbandonLoginClickListener(this, response));
            dialogBuilder.show();
        }
    }
}
