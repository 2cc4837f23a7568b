/*
 * Bridges the splash controller's completion callback to the owning COSDKActivity, whose
 * onComplete it calls directly.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.module.splash.SplashInterface;

/**
 * 将开屏结束回调转发给COSDKActivity子类的onComplete()
 */
class SplashCompleteAdapter implements SplashInterface.OnSplashCallBack {

    final COSDKActivity activity;

    SplashCompleteAdapter(COSDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.onComplete();
    }
}
