package com.tencent.cosdk.module.page;

import android.app.Activity;

import com.tencent.cosdk.api.PageRet;

/**
 * Contract of a channel page module: the pause and exit pages, and their closed results.
 */
public interface PageInterface {

    public void init(Activity activity);

    public int showPuasePage();

    public int showExitPage();

    public void setChannelPageListener(ChannelPageListener listener);

    public interface ChannelPageListener {
        /**
         * Gets the closed page's result. Its page_ret tells the game what to do next.
         */
        public void OnPageClosed(PageRet ret);
    }
}
