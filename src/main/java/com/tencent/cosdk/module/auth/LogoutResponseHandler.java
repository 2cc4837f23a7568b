/*
 * Completes a platform logout once the server answers. It builds a logout result tagged with the
 * request and the last logged-in openid, reports it, deletes the current channel's record and
 * notifies the game. A failing answer only changes the message.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.logout.LogoutResponse;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

class LogoutResponseHandler implements ResultCallback<LogoutResponse> {

    final COSDKAuth auth;

    LogoutResponseHandler(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onResult(LogoutResponse response, Object tag) {
        Logger.d("COServer response : " + response.toString());
        LogoutRet ret = new LogoutRet();
        // The flag stays SUCC even when the server call failed, so the game treats the local
        // session as ended in both cases; the server's own code is kept in error_code.
        ret.ret = eFlag.SUCC;
        ret.msg = "COServer response : " + response.toString();
        ret.error_code = response.errorCode;
        ret.requestTag = tag;
        InnerLoginRet lastRet = auth.getLastInnerLoginRet();
        if (lastRet != null) {
            ret.p_openid = lastRet.p_openid;
        }
        StatReporter.getInstance().reportLogout(EventNames.EVENT_ID_PLATFORM_LOGOUT, ret, tag);
        LoginRecordStore.deleteCurrentLoginRecord();
        if (eFlag.SUCC.val() == response.ret) {
            COSDKSystem.getInstance().getCallback().notifyLogout(ret);
        } else {
            ret.msg = "platform logout failed" + response.toString();
            COSDKSystem.getInstance().getCallback().notifyLogout(ret);
        }
    }
}
