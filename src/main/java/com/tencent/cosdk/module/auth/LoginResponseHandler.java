/*
 * Handles the server's answer to a local login that reuses a stored session. On success it reads
 * back the current channel's saved record and, if one is found, reports it to the game as logged
 * in with fresh device info. In every other case it drops the stored record where needed and
 * starts a full login with the same request tag.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

class LoginResponseHandler implements ResultCallback<LoginResponse> {

    final COSDKAuth auth;

    LoginResponseHandler(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onResult(LoginResponse response, Object tag) {
        Logger.d("COServer response : " + response.toString());
        // The response is reported to statistics before any branching, so both success and failure
        // are counted.
        StatReporter.getInstance().reportLoginResponse(EventNames.EVENT_ID_LOCAL_LOGIN, response);
        if (response.ret == 0) {
            LoginRet localUser = LoginRecordStore.getCurrentLoginRet();
            if (null == localUser) {
                // A successful server answer with no local record still needs a real login, since
                // there is no stored user to hand back.
                COSDKAuth.getInstance().login(tag);
            } else {
                if (localUser.ret == eFlag.SUCC) {
                    // login success
                    localUser.ret = eFlag.SUCC;
                    localUser.error_code = response.errorCode;
                    localUser.msg = "succ";
                    localUser.requestTag = tag;
                    localUser.msg = "COServer response : " + response.toString();
                    localUser.p_device_info = DeviceInfo.buildDeviceQuery(COSDKSystem
                        .getInstance().getActivity());
                    COSDKSystem.getInstance().getCallback().notifyLogin(localUser);
                } else {
                    // delete old user
                    LoginRecordStore.deleteCurrentLoginRecord();
                    COSDKAuth.getInstance().login(tag);
                }
            }
        } else {
            // delete old user
            LoginRecordStore.deleteCurrentLoginRecord();
            COSDKAuth.getInstance().login(tag);
        }
    }
}
