/*
 * Reacts to account events pushed by the channel layer. An invalid account clears the stored
 * record and tells the game it was logged out. A finished user switch does one of three things: it
 * re-authenticates the new channel user with the platform, it ignores a user cancel, or it ends
 * the old session.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;

class ChannelAuthHandler implements AuthInterface.ChannelAuthListener {

    final COSDKAuth auth;

    ChannelAuthHandler(COSDKAuth auth) {
        this.auth = auth;
    }

    @Override
    public void OnAccountInvalid() {
        LogoutRet logoutRet = new LogoutRet();
        logoutRet.ret = eFlag.SUCC;
        logoutRet.error_code = ErrorCode.LOGIN_PLATFORM_ACCOUNT_INVALID;
        logoutRet.msg += "channel account invalid";
        LoginRecordStore.deleteCurrentLoginRecord();
        COSDKSystem.getInstance().getCallback().notifyLogout(logoutRet);
    }

    @Override
    public void OnSwitchUserFinished(InnerLoginRet loginRet) {
        Logger.d(loginRet.toString());
        if ((eFlag.SUCC == loginRet.ret) && loginRet.c_extinfo != null) {
            LoginRecordStore.deleteCurrentLoginRecord();
            auth.platformGetToken(loginRet);
        } else if (!(eFlag.FAIL == loginRet.ret && 
ErrorCode.LOGIN_USER_CANCEL == loginRet.error_code)) {
            // Reached for any failure other than a user cancel, and for a success that has no
            // channel extra info. If an earlier login exists, it is logged out on the platform and
            // its record removed; otherwise the game is told directly that the user switched.
            InnerLoginRet lastLoginRet = auth.getLastInnerLoginRet();
            if (lastLoginRet != null) {
                auth.platformLogout(lastLoginRet);
                LoginRecordStore.deleteCurrentLoginRecord();
            } else {
                LogoutRet logoutRet = new LogoutRet(loginRet);
                logoutRet.ret = eFlag.SUCC;
                logoutRet.error_code = ErrorCode.LOGIN_USER_SWTICHED;
                logoutRet.msg += "channel switch user";
                COSDKSystem.getInstance().getCallback().notifyLogout(logoutRet);
            }
        }
    }
}
