/*
 * Static facade the game calls, where each method forwards to a singleton such as COSDKSystem,
 * COSDKAuth, PayManager or PageManager and keeps no state of its own. The lifecycle methods are
 * meant to be called from the matching Activity callbacks.
 */
package com.tencent.cosdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.page.PageManager;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;
import com.tencent.cosdk.module.pay.PayManager;

import java.util.HashMap;

/** COSDK接口封装类
 * COSDK对业务方提供的相关接口**/

public final class COSDKApi {

    /** 初始化接口
     * @param activity
     */
    public static void init(Activity activity) {
        // Only records the activity and starts the auth, pay and page modules; the services, game
        // config and listener dispatcher come from COSDKSystem.initCOSDK, which this does not
        // call.
        COSDKSystem.getInstance().init(activity);
    }
    /**
     * 生命周期消息转发接口，放到Activity的相应生命周期函数中
     * @param activity
     */
    public static void onStart(Activity activity) {
        COSDKSystem.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        COSDKSystem.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        COSDKSystem.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        COSDKSystem.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        COSDKSystem.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        COSDKSystem.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        COSDKSystem.getInstance().onNewIntent(intent);
    }
    public static void onActivityResult(int requestCode, int resultCode,Intent data){
        // The result goes to PageManager, PayManager and COSDKAuth in that order.
        COSDKSystem.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /** 退出接口，展示退出页面
     */
    public static int exit() {
        return PageManager.getInstance().showExitPage();
    }

    /** 展示暂停页面
     */
    public static int pause(){
        return PageManager.getInstance().showPausePage();
    }

    /** SDK反初始化
     *  @param activity
     */
    public static void deInit(Activity activity){
        COSDKSystem.getInstance().deInit(activity);
    }

    /** 进行登录
     * @param requestTag  调用者的请求标识
     */
    public static void login(Object requestTag){
        COSDKAuth.getInstance().login(requestTag);
    }

    /** 登出
     *   @param requestTag  调用者的请求标识
     */
    public static void logout(Object requestTag){
        COSDKAuth.getInstance().logout(requestTag);
    }

    /** 发起支付
     * @param pay_order
     * @param pay_fee
     * @param pay_model
     * @param pay_ratio
     * @param pay_time
     * @param product_code
     * @param product_name
     * @param product_price
     * @param product_count
     * @param gift_product_count
     * @param roleInfo
     * @param server_secret
     * @param c_extinfo
     * @param requestTag 调用者的请求标识
     */
    public static void pay(String pay_order, long pay_fee, int pay_model, long pay_ratio, String pay_time, String product_code,
                           String product_name,  long product_price,int product_count,int gift_product_count,RoleInfo roleInfo, String server_secret,String c_extinfo,Object requestTag){
        PayManager.getInstance().requestPay(pay_order, pay_fee, pay_model, pay_ratio, pay_time, product_code, product_name,
                product_price,product_count,gift_product_count, roleInfo,server_secret,c_extinfo, requestTag);
    }

    /**
     * 设置COSDK回调信息监听
     * @param listener
     */
    public static void setListener(COSDKListener listener){
        // The dispatcher behind this is created in COSDKSystem.initCOSDK, so calling it earlier
        // throws a NullPointerException.
        COSDKSystem.getInstance().setListener(listener);
    }

    /**
     * 设置玩家数据
     * @param roleInfo
     */
    public static void setRoleInfo(RoleInfo roleInfo){
        COSDKAuth.getInstance().setRoleInfo(roleInfo);
        // Besides storing the role in COSDKAuth, the role is reported as a stat event under key B9
        // with newlines flattened to commas; e.g. "user_roleid: 7\nuser_rolename: A1\n..." becomes
        // "roleinfo:user_roleid: 7,user_rolename: A1,...," with a trailing comma from the last
        // line, and a null role sends an empty string.
        HashMap map=new HashMap();
        map.put("B9",roleInfo==null?"":("roleinfo:" + roleInfo.toString().replace("\n",",")));
        StatReporter.getInstance().reportEvent(EventNames.EVENT_ID_SETROLE,map,true, true);

        System.out.println("roleInfo:"+roleInfo);
    }

    /**
     * 获取COSDK的版本号
     * @return COSDK的版本号
     */
    public static String getCOSDKVersion(){
        // Returns the built-in version unless COSDKSystem.getVersion(Context) has already replaced
        // it with VERSION from the info file.
        return COSDKSystem.getInstance().getVersion();
    }

    /**
     * 获取渠道号
     * @return 渠道号
     */
    public static String getChannelID(){
        // Reads g_cid from the COSDKGame built in initCOSDK; it stays empty when any of the four
        // global platform keys was missing.
        return COSDKSystem.getInstance().getChannelID();
    }

}
