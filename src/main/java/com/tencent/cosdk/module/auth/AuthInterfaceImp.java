/*
 * Default behaviour shared by auth modules: the login state comes from the stored login record for
 * the game's account channel, users are compared by channel extra info, and setRoleInfo does
 * nothing unless a subclass overrides it.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.Module;

public abstract class AuthInterfaceImp extends Module implements AuthInterface {
    public boolean isLogin() {
        InnerLoginRet loginRet = LoginRecordStore.getLoginRetByChannel(COSDKSystem.getInstance()
                .getGame().getAccountChannelID());
        if (loginRet == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both results and both c_extinfo values must be non-null; otherwise the answer is false, even
     * when both are null.
     */
    public boolean isSameUser(InnerLoginRet sourceRet, InnerLoginRet curRet) {
        if (sourceRet != null && sourceRet.c_extinfo != null && curRet != null
                && curRet.c_extinfo != null) {
            if (sourceRet.c_extinfo.equals(curRet.c_extinfo)) {
                return true;
            }

            return false;
        }

        return false;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
    }
}
