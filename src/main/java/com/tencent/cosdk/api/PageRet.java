package com.tencent.cosdk.api;

/**
 * Result of a channel page (pause or exit page) closing; page_ret tells the game what to do next.
 */
public class PageRet extends CallbackRet {

    /**
     * Starts at 0. In the tests, 2 keeps the game running and 3 finishes its activity.
     */
    public int page_ret = 0;
}
