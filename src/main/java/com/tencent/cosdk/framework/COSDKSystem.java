/*
 * Process-wide singleton that starts the SDK and routes the game's lifecycle calls to the auth,
 * page and pay modules. Start-up has two stages: initCOSDK(Context) builds the shared services,
 * the handler thread, the game config and the listener dispatcher, then init(Activity) records the
 * activity and starts the auth, pay and page modules. getGame, getCallback, getContext and
 * getHttpRequestManager return objects set in initCOSDK, so they are null until it has run. Each
 * lifecycle method calls PageManager before COSDKAuth.
 */
package com.tencent.cosdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.http.HttpExecutor;
import com.tencent.cosdk.framework.http.HttpRequestDispatcher;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.plugin.CosdkInitializer;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.crashreport.CrashReporter;
import com.tencent.cosdk.module.b.StatReporter;
import com.tencent.cosdk.module.page.PageManager;
import com.tencent.cosdk.module.pay.PayManager;

public class COSDKSystem {
/**
 * COSDK的单例
 *
 * */
    private static volatile COSDKSystem instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads from each creating one.
     */
    public static COSDKSystem getInstance(){
        if(instance == null){
            synchronized (COSDKSystem.class){
                if(instance == null){
                    instance = new COSDKSystem();
                }
            }
        }
        return instance;
    }

    private ListenerDispatcher callback;

    private Context context;

    private Activity activity;

    /**
     * Built-in default version, shared by all callers because it is static; getVersion(Context)
     * may replace it.
     */
    private static String version="1.0.4a";

    private HttpExecutor httpRequestManager;

    private HandlerThread handlerThread;

    public static final int LOOPER_TYPE_UI = 0;
    public static final int LOOPER_TYPE_COSDK = 1;

    private COSDKGame game;

    /**SDK下面有两个looper，一个是ui线程Looper，一个是SDK自身Handler线程的Looper**/
    public Looper getLooper(int type){
        // The SDK's own looper needs the handler thread created in initCOSDK, so asking for it
        // earlier fails; an unknown type returns null.
        Looper looper = null;
        switch (type){
            case LOOPER_TYPE_UI:
                looper = Looper.getMainLooper();
                break;

            case LOOPER_TYPE_COSDK:
                looper = handlerThread.getLooper();
                break;
        }
        return looper;
    }

    /**
     * Order matters here: crash and stat reporting start before anything else, the logger reads
     * its switch from the config only after ConfigManager is ready, and the game config must exist
     * before printCOSDKInfo reads it.
     */
    public void initCOSDK(Context context){
        this.context=context;

        //崩溃收集器
        CrashReporter.getInstance().init(this.context);
        //初始化统计上报
        StatReporter.getInstance().init(this.context, true);

        //1 配置初始化
        ConfigManager.getInstance().init(this.context);

        //2 获取SDK配置信息
        getVersion(context);


        //3 日志系统初始化
        Logger.init(ConfigManager.readValueByKey(this.context,"localLog"));


        //4 初始化Handler线程
        if(handlerThread != null && handlerThread.isAlive()){
            // A repeated initCOSDK stops the previous thread before replacing it, so only one SDK
            // thread stays running.
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("COSDK");
        // As a daemon thread it does not keep the JVM alive.
        handlerThread.setDaemon(true);
        handlerThread.start();

        //5 HTTP请求管理器初始化
        httpRequestManager = new HttpExecutor(context);
        httpRequestManager.release();

        //6 COSDK内部初始化
        CosdkInitializer.getInstance().init();

        //7
        //start up request dispatcher
        HttpRequestDispatcher.getInstance().init();

        //8 渠道数据初始化
        game = new COSDKGame(this.context);


        //9 游戏回调初始化
        callback = new ListenerDispatcher();

        // 10 输出版本信息
        printCOSDKInfo(this.context);

    }

    /**
     *获取COSDK版本
     * @return
     */
    public String getVersion() {
        return version;
    }

    /**
     * 获取COSDK版本
     * @param context
     * @return
     */
    public String getVersion(Context context){
        // A non-empty VERSION entry from the info file overwrites the static default, so later
        // getVersion() calls return it; otherwise "1.0.4a" stays.
        String version = ConfigManager.readValueByKey(context,ConfigManager.INFO_FILENAME,"VERSION");
        if(!TextUtils.isEmpty(version))
            this.version=version;
        return this.version;
    }

    /** 获取渠道版本号
     * */
    public String getChannelVersion(){
        return ConfigManager.readValueByKey(context,ConfigManager.INFO_FILENAME,"CHANNEL_VERSION");
    }

    /** 获取渠道ID
     * */
    public String getChannelID(){
        return getGame().getG_cid();
    }

    public HttpExecutor getHttpRequestManager() {
        return httpRequestManager;
    }

    public COSDKGame getGame() {
        return game;
    }

    /**
     * callback exists only after initCOSDK, so setting the listener earlier throws a
     * NullPointerException.
     */
    public void setListener(COSDKListener listener) {
        callback.setListener(listener);
    }

    public ListenerDispatcher getCallback() {
        return callback;
    }

    public Context getContext(){
        return this.context;
    }

    public Activity getActivity(){
        return activity;
    }

    /** 引擎初始化调用
   *
   * **/
    public void init(Activity activity) {
        this.activity = activity;
        COSDKAuth.getInstance().init();
        PayManager.getInstance().init();
        PageManager.getInstance().init();
    }

    public void onDestroy(Activity activity) {
        PageManager.getInstance().handleDestroy(activity);
        COSDKAuth.getInstance().onDestroy(activity);
    }

    /**
     * 引擎结束调用
     * @param activity
     */
    public void deInit(Activity activity){
    }

    public void onStart(Activity activity) {
        PageManager.getInstance().handleStart(activity);
        COSDKAuth.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        PageManager.getInstance().handleRestart(activity);
        COSDKAuth.getInstance().onRestart(activity);

    }

    public void onResume(Activity activity) {

        PageManager.getInstance().handleResume(activity);

        COSDKAuth.getInstance().onResume(activity);

    }

    public void onPause(Activity activity) {
        PageManager.getInstance().handlePause(activity);
        COSDKAuth.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        PageManager.getInstance().handleStop(activity);
        COSDKAuth.getInstance().onStop(activity);

    }

    public void onNewIntent(Intent intent) {
        PageManager.getInstance().handleNewIntent(intent);
        COSDKAuth.getInstance().onNewIntent(intent);

    }

    /** 相关模块onActivityResult的分发**/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PageManager, PayManager and COSDKAuth each receive every result, in that order.
        PageManager.getInstance().handleActivityResult(requestCode,resultCode,data);
        PayManager.getInstance().handleActivityResult(requestCode,resultCode,data);
        COSDKAuth.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void printCOSDKInfo(Context context){
        Logger.d("******************COSDK System Info Start************************");
        Logger.d("COSDK Version:" + getVersion());
        Logger.d("COSDK Channel Version:" + getChannelVersion());
        Logger.d("COSDK SDK Info: g_cid:" + getGame().getG_cid());
        Logger.d("COSDK Platform Info:screenDir:" + getGame().getmScreenDir());
        // App id, key and the two channel infos are logged only outside the release environment.
        if(!ConfigManager.isReleaseEnv(context)){
            Logger.d("COSDK Platform Info: p_appid:" + getGame().getP_appid() + ",p_appkey:" + getGame().getP_appkey());
            Logger.d("COSDK Account SDK Info: accountSDKinfo:" + getGame().getSDKInnerInfo(eSDKType.ACCOUNT));
            Logger.d("COSDK Pay SDK Info: paySDKinfo:" + getGame().getSDKInnerInfo(eSDKType.PAY));


        }
        Logger.d("******************COSDK System Info End************************");
    }
}
