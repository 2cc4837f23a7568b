/*
 * Delivers one login result on the main looper: it goes to the Java listener if one is set when
 * the task runs, and otherwise to the native OnLoginNotify.
 */
package com.tencent.cosdk.framework;

import com.tencent.cosdk.api.COSDKListenerForSO;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.libware.tools.Logger;

class LoginNotifyTask implements Runnable {
    final ListenerDispatcher dispatcher;
    final LoginRet ret;

    LoginNotifyTask(ListenerDispatcher dispatcher, LoginRet requestRet){
        this .dispatcher = dispatcher;
        this.ret = requestRet;
    }

    @Override
    public void run() {
        if(dispatcher.listener==null){
            Logger.w("java mListener is null then call c++ listener");
            COSDKListenerForSO.OnLoginNotify(ret);
        }else{
            dispatcher.listener.OnLoginNotify(ret);
        }
    }
}
