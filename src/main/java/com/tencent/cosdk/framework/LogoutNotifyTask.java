/*
 * Delivers one logout result on the main looper: it goes to the Java listener if one is set when
 * the task runs, and otherwise to the native OnLogoutNotify.
 */
package com.tencent.cosdk.framework;

import com.tencent.cosdk.api.COSDKListenerForSO;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.libware.tools.Logger;

class LogoutNotifyTask implements Runnable {
    final ListenerDispatcher dispatcher;
    final LogoutRet ret;

    LogoutNotifyTask(ListenerDispatcher dispatcher, LogoutRet requestRet) {
        this.dispatcher = dispatcher;
        this.ret = requestRet;
    }
    @Override
    public void run() {
        if (dispatcher.listener == null) {
            Logger.w("java mListener is null then call c++ listener");
            COSDKListenerForSO.OnLogoutNotify(ret);
        } else {
            dispatcher.listener.OnLogoutNotify(ret);
        }
    }
}
