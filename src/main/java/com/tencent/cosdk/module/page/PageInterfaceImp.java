/*
 * Abstract base joining Module with PageInterface; each channel subclass supplies init, the pause
 * and exit pages through showPuasePage and showExitPage, and listener registration.
 */
package com.tencent.cosdk.module.page;

import android.app.Activity;

import com.tencent.cosdk.module.Module;

/**
 * 渠道页面模块的抽象基类。<br>
 * 在本地打开或者关闭渠道提供的暂停页、退出页。
 */
public abstract class PageInterfaceImp extends Module implements PageInterface {

    @Override
    public abstract void init(Activity activity);

    @Override
    public abstract int showPuasePage();

    @Override
    public abstract int showExitPage();

    @Override
    public abstract void setChannelPageListener(
            ChannelPageListener p_listener);

}
