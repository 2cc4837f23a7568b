/*
 * Singleton that forwards the host Activity's lifecycle and result callbacks to a PageAdapter, and
 * lets the game open the channel's pause and exit pages through it. init creates the adapter and
 * registers a listener that passes each page-closed result to the system callback as
 * notifyPageClosed. Every other method uses provider, so init has to run before any of them.
 */
package com.tencent.cosdk.module.page;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.adapter.PageAdapter;
import com.tencent.cosdk.framework.COSDKSystem;

/**
 * 暂停和退出管理
 */
public class PageManager {

    /**
     * Created only in init and null until then.
     */
    private PageAdapter provider = null;

    private PageClosedListener listener = null;

    /**
     * Lazily created; volatile plus the re-check inside the lock stop two threads from building
     * separate instances.
     */
    private volatile static PageManager instance = null;

    public static PageManager getInstance() {
        if (null == instance) {
            synchronized (PageManager.class) {
                if (null == instance) {
                    instance = new PageManager();
                }
            }
        }

        return instance;
    }

    /***
     * 渠道回调
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        provider.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 渠道回调
     */
    public void handleResume(final Activity activity) {
        provider.onResume(activity);
    }

    /***
     * 渠道回调
     */
    public void handleNewIntent(final Intent intent) {
        provider.onNewIntent(intent);
    }

    public void init() {
        provider = new PageAdapter();
        provider.init(COSDKSystem.getInstance().getActivity());
        listener = new PageClosedListener();
        provider.setChannelPageListener(listener);
    }

    /***
     * 渠道回调
     */
    public void handlePause(final Activity activity) {

        provider.onPause(activity);
    }

    public int showPausePage() {

        // Returns the adapter's int result unchanged; this class does not read it.
        return provider.showPuasePage();
    }

    /***
     * 渠道回调
     */
    public void handleStop(final Activity activity) {
        provider.onStop(activity);
    }

    public int showExitPage() {
        return provider.showExitPage();
    }

    /***
     * 渠道回调
     */
    public void handleDestroy(final Activity activity) {
        provider.onDestroy(activity);
    }

    /***
     * 渠道回调
     */
    public void handleRestart(final Activity activity) {
        provider.onRestart(activity);
    }

    /***
     * 渠道回调
     */
    public void handleStart(final Activity activity) {
        provider.onStart(activity);
    }

    /**
     * Turns each page closing that the channel reports into a notifyPageClosed call on the system
     * callback, passing the PageRet unchanged.
     */
    private class PageClosedListener implements PageInterface.ChannelPageListener {
        @Override
        public void OnPageClosed(PageRet hint) {
            COSDKSystem.getInstance().getCallback().notifyPageClosed(hint);
        }
    }

}
