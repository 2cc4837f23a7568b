/*
 * Runs the pay flow across two loopers. requestPay packs the order into a PayRequest and posts it
 * to the work looper, where createOrder asks the server for an order using the last login's
 * credentials. OrderResponseListener receives the reply, hides the progress dialog and starts the
 * channel pay through payProvider, with a PayResultCallback tied to that request. The channel
 * result is posted back to the UI looper and turned into a PayRet for the game callback, plus an
 * order status report and a stat event. init must run first, because both handlers and payProvider
 * are created only there.
 */
package com.tencent.cosdk.module.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.adapter.PayAdapter;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.http.HttpRequestDispatcher;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.createorder.CreateOrderParams;
import com.tencent.cosdk.framework.http.createorder.CreateOrderRequest;
import com.tencent.cosdk.framework.http.createorder.CreateOrderResponse;
import com.tencent.cosdk.framework.http.setorderstatus.ChannelPayData;
import com.tencent.cosdk.framework.http.setorderstatus.SetOrderStatusRequest;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

/***
 * 支付管理类
 */
public class PayManager {

    /**
     * Lazily created singleton; volatile plus the second null check inside the lock keep two
     * threads from each building an instance.
     */
    private volatile static PayManager instance = null;

    /**
     * Channel pay adapter set in init; it is package-private so OrderResponseListener can start
     * the channel pay once an order exists.
     */
    PayAdapter payProvider;

    /**
     * Shared with ShowDialogTask and HideDialogTask; it is only read or written inside Runnables
     * posted to uiHandler, so all access happens on the UI looper.
     */
    ProgressDialog progressDialog;

    /**
     * Runs dialog tasks and pay results on the UI looper.
     */
    private Handler uiHandler = null;

    /**
     * Runs order creation on the COSDK looper, off the caller's thread.
     */
    private Handler workHandler = null;

    public static PayManager getInstance() {
        if (null == instance) {
            synchronized (PayManager.class) {
                if (null == instance) {
                    instance = new PayManager();
                }
            }
        }

        return instance;
    }

    /**
     * Carries one pay through the whole flow. orderInfo holds the order data, which the server
     * reply later fills with p_orderid and p_params. extra is the caller's object, which returns
     * to the game as requestTag.
     */
    class PayRequest {
        PayInterface.PayOrderInfo orderInfo = null;

        Object extra = null;

        private PayRequest() {

        }
    }

    private class PayMessageHandler extends Handler {

        public PayMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Only what 1, sent by requestPay, starts a pay; other codes are dropped.
            switch (msg.what) {

                case 1: {
                    PayRequest req = (PayRequest) msg.obj;
                    processPay(req);
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * Its switch has no cases, so it only serves to run Runnables posted to the UI looper.
     */
    private class DialogHandler extends Handler {
        public DialogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    }

    /**
     * Bound to one PayRequest, so the channel result can be matched to its pay_order and extra.
     */
    class PayResultCallback implements PayInterface.PayCallback {

        private PayRequest request = null;

        public PayResultCallback(PayRequest req) {
            this.request = req;
        }

        /**
         * The channel may answer on any thread; posting a PayResultTask moves handlePayResult onto
         * the UI looper.
         */
        @Override
        public void onPayFinished(InnerPayRet ret) {
            // 回调给外面的
            uiHandler.post(new PayResultTask(this, ret));
        }

        /**
         * Sends the order's status to the server as a SetOrderStatusRequest with a null callback,
         * so the reply is not read. Nothing is sent when there is no login result.
         */
        private void reportStatus(int stateNum) {
            ChannelPayData reportdata = new ChannelPayData();

            InnerLoginRet lastLoginRet = COSDKAuth.getInstance()
                    .getLastInnerLoginRet();
            if (null != lastLoginRet) {
                reportdata.appId = lastLoginRet.p_appid;
                reportdata.openId = lastLoginRet.p_openid;
                reportdata.accessToken = lastLoginRet.p_accesstoken;
                COSDKGame game = COSDKSystem.getInstance().getGame();
                reportdata.channelId = game.getG_cid();
                // Replaces the appId just taken from the login result, so the game's own appid is
                // what gets reported.
                reportdata.appId=game.p_appid;
                reportdata.appKey=game.p_appkey;
                // 支付相关
                reportdata.orderId = request.orderInfo.p_orderid;
                reportdata.status = stateNum;

                SetOrderStatusRequest req = new SetOrderStatusRequest(reportdata, null);
                HttpRequestDispatcher.getInstance().dispatch(req);
            }

        }

        /**
         * Maps the channel result to one of three outcomes, and in each the game callback fires
         * before the status report and the stat event. Success reports status 1. A cancel reports
         * status 9 and passes on the channel's message. Every other failure reports status 8 under
         * PAY_CHANNEL_PAY_FAILED, whatever error code the channel gave.
         */
        void handlePayResult(InnerPayRet ret) {

            if (ret.ret == eFlag.SUCC) {
                PayRet payRet = new PayRet();
                payRet.ret = eFlag.SUCC;
                payRet.pay_order = request.orderInfo.pay_order;
                payRet.requestTag = (null != request && null != request.extra) ? request.extra
                        : null;
                COSDKSystem.getInstance().getCallback().notifyPay(payRet);

                reportStatus(1);

                //统计事件
                StatReporter.getInstance().reportPay(EventNames.EVENT_ID_PAY_END, payRet);
            } else if (ret.error_code == ErrorCode.PAY_CHANNEL_PAY_CANCELED) {
                // Pay cancel
                PayRet payRet = new PayRet();
                // A cancel still sets ret to FAIL; the game tells it apart from other failures by
                // error_code.
                payRet.ret = eFlag.FAIL;
                payRet.pay_order = request.orderInfo.pay_order;
                payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_CANCELED;
                payRet.msg = ret.msg;
                payRet.requestTag = (null != request && null != request.extra) ? request.extra
                        : null;
                COSDKSystem.getInstance().getCallback().notifyPay(payRet);

                reportStatus(9);

                //统计事件
                StatReporter.getInstance().reportPay("8", payRet);
            } else {

                PayRet payRet = new PayRet();
                payRet.ret = eFlag.FAIL;
                payRet.pay_order = request.orderInfo.pay_order;
                payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
                payRet.msg = ret.msg;
                payRet.requestTag = (null != request && null != request.extra) ? request.extra
                        : null;
                COSDKSystem.getInstance().getCallback().notifyPay(payRet);

                reportStatus(8);

                //统计事件
                StatReporter.getInstance().reportPay(EventNames.EVENT_ID_PAY_END, payRet);
            }
        }
    }

    /**
     * One OrderResponseListener instance serves every order this manager creates.
     */
    private ResultCallback<CreateOrderResponse> orderListener = new OrderResponseListener(
            this);

    /**
     * Needs a prior login. Without a login result, no request is sent and the game gets
     * PAY_MISS_TOKEN at once, with no msg or requestTag.
     */
    private void createOrder(PayRequest request) {
        CreateOrderParams param = new CreateOrderParams();

        InnerLoginRet last_ret = COSDKAuth.getInstance()
                .getLastInnerLoginRet();
        if (null != last_ret) {
            param.appId = last_ret.p_appid;
            param.openId = last_ret.p_openid;
            param.accessToken = last_ret.p_accesstoken;
            PayInterface.PayOrderInfo pOrderInfo = request.orderInfo;
            if (null != pOrderInfo) {
                param.payOrder = pOrderInfo.pay_order;
                // Numeric fields go to the server as decimal strings; for example, a pay_fee of
                // 600 becomes "600".
                param.payFee = String.valueOf(pOrderInfo.pay_fee);
                param.payModel = String.valueOf(pOrderInfo.pay_model);
                param.payRatio = String.valueOf(pOrderInfo.pay_ratio);
                param.payTime = pOrderInfo.pay_time;
                param.productCode = pOrderInfo.product_code;
                param.productName = pOrderInfo.product_name;
                param.productPrice = String.valueOf(pOrderInfo.product_price);
                param.productCount = String.valueOf(pOrderInfo.product_count);
                param.giftProductCount = String.valueOf(pOrderInfo.gift_product_count);
                param.serverSecret = pOrderInfo.server_secret;
                param.extInfo = pOrderInfo.c_extinfo;
                RoleInfo role = pOrderInfo.role_info;
                // The role fields stay unset when the game passed no RoleInfo.
                if (null != role) {
                    param.userLv = role.user_lv;
                    param.userParty = role.user_party;
                    param.userRace = role.user_race;
                    param.userRoleId = role.user_roleid;
                    param.userRoleName = role.user_rolename;
                    param.userVip = role.user_vip;
                    param.serverId = role.server_id;
                    param.serverName = role.server_name;
                }
            }
            param.channelId = COSDKSystem.getInstance().getGame().getG_cid();
            COSDKGame game = COSDKSystem.getInstance().getGame();
            // As in reportStatus, the game's appid replaces the one copied from the login result.
            param.appId = game.p_appid;
            param.appKey = game.p_appkey;
            param.sdkName = COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.PAY).getName();

            CreateOrderRequest req = new CreateOrderRequest(param, orderListener);
            // Attaches the PayRequest to the HTTP request; OrderResponseListener expects a
            // PayRequest back as its requestTag.
            req.setBody(request);
            // The dialog is shown just before dispatch and hidden first thing in
            // OrderResponseListener.onResult.
            showProgress();
            HttpRequestDispatcher.getInstance().dispatch(req);
        } else {
            PayRet ret = new PayRet();
            ret.pay_order = request.orderInfo.pay_order;
            ret.ret = eFlag.FAIL;
            ret.error_code = ErrorCode.PAY_MISS_TOKEN;
            COSDKSystem.getInstance().getCallback().notifyPay(ret);
        }

    }

    private void processPay(PayRequest request) {
        // 生成订单数据, 请求 COOrder
        createOrder(request);
    }

    private void showProgress() {

        uiHandler.post(new ShowDialogTask(this));
    }

    /**
     * Package-private so OrderResponseListener can dismiss the dialog when the reply arrives;
     * posting keeps dialog work on the UI looper whatever thread calls it.
     */
    final void hideProgress() {
        uiHandler.post(new HideDialogTask(this));
    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        payProvider.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for the game. It copies the arguments into a new PayOrderInfo and returns right
     * away; order creation and the channel pay run later on the work looper.
     */
    public void requestPay(final String pay_order, final long pay_fee,
                           final int pay_model, final long pay_ratio, final String pay_time,
                           final String product_code, final String product_name,
                           final long product_price, final int product_count,
                           final int gift_product_count, final RoleInfo roleInfo,
                           final String server_secret, final String c_extinfo,
                           Object extra) {
        // 组装订单数据
        PayInterface.PayOrderInfo pOrderInfo = new PayInterface.PayOrderInfo();
        pOrderInfo.pay_order = pay_order;
        pOrderInfo.pay_fee = pay_fee;
        pOrderInfo.pay_model = pay_model;
        pOrderInfo.pay_ratio = pay_ratio;
        pOrderInfo.pay_time = pay_time;
        pOrderInfo.product_code = product_code;
        pOrderInfo.product_name = product_name;
        pOrderInfo.product_price = product_price;
        pOrderInfo.product_count = product_count;
        pOrderInfo.gift_product_count = gift_product_count;
        pOrderInfo.role_info = roleInfo;
        pOrderInfo.server_secret = server_secret;
        pOrderInfo.c_extinfo = c_extinfo;

        Logger.d("Pay OrderInfo: \n" + pOrderInfo.toString());
        PayRequest request = new PayRequest();
        request.orderInfo = pOrderInfo;
        request.extra = extra;
        // 发送到工作线程处理
        Message msg = new Message();
        // What 1 is the code that PayMessageHandler.handleMessage turns into a processPay call.
        msg.what = 1;
        msg.obj = request;
        workHandler.sendMessage(msg);

    }

    /***
     * 初始化支付
     */
    public void init() {
        // This must run before requestPay or any result is posted.
        Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
        // Dialog tasks and pay results need the UI looper, while order creation runs on the COSDK
        // looper.
        uiHandler = new DialogHandler(uiLooper);
        Looper workLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
        workHandler = new PayMessageHandler(workLooper);
        payProvider = new PayAdapter();
        payProvider.init(COSDKSystem.getInstance().getActivity());
    }
}
