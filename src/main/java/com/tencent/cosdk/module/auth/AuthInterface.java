/*
 * Contract for a channel account module: login and logout report an InnerLoginRet through one-shot
 * callbacks, while a ChannelAuthListener set beforehand receives events the channel raises itself.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.RoleInfo;

public interface AuthInterface {

    static public final String COSDK_MODULE_NAME_DUMMY_AUTH = "dummy_auth";


    public boolean isLogin();

    public boolean isSameUser(InnerLoginRet sourceRet, InnerLoginRet curRet);

    public void login(LoginCallback callback);

    public void logout(LogoutCallback callback);

    public void setChannelAuthListener(ChannelAuthListener listener);

    public void setRoleInfo(RoleInfo info);

    /**
     * Gets events that happen outside any login or logout call, such as a user switch or an
     * invalid account.
     */
    public interface ChannelAuthListener {
        public void OnSwitchUserFinished(InnerLoginRet loginRet);

        public void OnAccountInvalid();
    }


    public interface LogoutCallback {
        public void onLogoutFinished(InnerLoginRet ret);
    }


    public interface LoginCallback {
        public void onLoginFinished(InnerLoginRet ret);
    }
}
