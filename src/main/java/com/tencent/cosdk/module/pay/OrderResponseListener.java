/*
 * Handles the server reply to an order-creation request. It hides the progress dialog first. On
 * success it hands the filled-in order to the channel pay; otherwise it reports a creation failure
 * to the game.
 */
package com.tencent.cosdk.module.pay;

import android.text.TextUtils;

import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.http.createorder.CreateOrderResponse;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

import java.util.HashMap;

class OrderResponseListener implements ResultCallback<CreateOrderResponse> {
    final PayManager manager;
    /**
     * Kept across calls, so a reply whose tag is not a PayRequest works with whatever request was
     * stored before.
     */
    private PayManager.PayRequest request = null;

    OrderResponseListener(final PayManager manager) {
        this.manager = manager;
    }


    @Override
    // 调用了COSDKCallback
    public void onResult(CreateOrderResponse result, Object requestTag) {
        // Hidden before anything else, so the dialog goes away on both success and failure.
        manager.hideProgress();
        // 接到回调后, 启动渠道实际支付

        if (null != requestTag
                && requestTag instanceof PayManager.PayRequest) {
            request = (PayManager.PayRequest) requestTag;
        }

        if (result.ret == 0) {
            // 成功取得订单信息后, 调起支付
            request.orderInfo.p_orderid = result.orderId;
            // cInfo wins when present and params is the fallback; for example, an empty cInfo with
            // params "a=1" gives p_params "a=1".
            if (TextUtils.isEmpty(result.cInfo)) {
                request.orderInfo.p_params = result.params;
            } else {
                request.orderInfo.p_params = result.cInfo;
            }

            // 创单成功
            manager.payProvider.pay(request.orderInfo, manager.new PayResultCallback(request));

            //统计
            HashMap<String, String> dic = new HashMap<String, String>();
            // The stat event carries the server's order id under the key B9.
            dic.put("B9", "orderid:" + result.orderId);
            StatReporter.getInstance().reportEvent(EventNames.EVENT_ID_OPEN_PAY, dic, true, true);

        } else {
            // 创单失败
            PayRet ret = new PayRet();
            ret.pay_order = request.orderInfo.pay_order;
            ret.ret = eFlag.FAIL;
            ret.error_code = ErrorCode.PAY_CREATE_ORDER_FAILED;
            // msg holds the response's toString, so the game sees what the server returned.
            ret.msg = "COServer response : " + result.toString();
            ret.requestTag = (null != request && null != request.extra) ? request.extra
                    : null;
            COSDKSystem.getInstance().getCallback().notifyPay(ret);
        }
    }
}
