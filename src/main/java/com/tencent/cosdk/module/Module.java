package com.tencent.cosdk.module;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of every SDK module and channel plugin. The adapters find these methods by reflection, so
 * each lifecycle call has a public do-nothing default that a plugin overrides as it needs.
 */
public abstract class Module {

    /**
     * Starts as "" and never null.
     */
    protected String name = "";

    public void init(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Boxed Integer parameters mean a reflective lookup must name Integer.class, not int.class, or
     * it finds no method.
     */
    public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
    }
}
