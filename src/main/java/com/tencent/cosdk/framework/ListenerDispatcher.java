/*
 * Posts every result to a Handler on the main looper, so the game's listener runs on the UI thread
 * after the notify call has returned, in posting order. Each posted task reads the listener only
 * when it runs, so a listener set between posting and running still receives the result.
 */
package com.tencent.cosdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.api.PayRet;

public class ListenerDispatcher {

    COSDKListener listener;

    private Handler handler;


    public ListenerDispatcher(){

        Looper looper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
        handler = new Handler(looper);
    }

    public void setListener(COSDKListener listener) {
        this.listener = listener;
    }

    public void notifyLogin(final LoginRet ret) {
        handler.post(new LoginNotifyTask(ListenerDispatcher.this,ret));

    }

    public void notifyLogout(final LogoutRet ret) {
        handler.post(new LogoutNotifyTask(ListenerDispatcher.this,ret));
    }


    public void notifyPageClosed(final PageRet ret){
        handler.post(new PageNotifyTask(ListenerDispatcher.this,ret));
    }

    public void notifyPay(final PayRet ret){
        handler.post(new PayNotifyTask(ListenerDispatcher.this,ret));
    }
}
