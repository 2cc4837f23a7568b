package com.tencent.cosdk.module.splash;

import android.app.Activity;

/**
 * Contract of a channel splash module; the splash reports its end through the callback.
 */
public interface SplashInterface {

    public void splash(Activity activity, OnSplashCallBack callback);

    public interface OnSplashCallBack {
        /**
         * Carries no result, so every splash end looks the same to the caller.
         */
        public void onComplete();
    }
}
