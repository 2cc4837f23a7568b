/*
 * Adapts MiCommplatform payment to the framework's pay interface. pay checks the callback and
 * amount, wraps the order and callback in a XiaoMiPayRequest, and queues it to a handler on the
 * background looper created in init, which must run first. That handler calls miUniPay with a
 * MiBuyInfo built from the order and passes the same request as the listener. The listener's
 * finishPayProcess maps the SDK code to an InnerPayRet for the PayCallback. Orders with pay_fee 0
 * buy by product code and count; all others pay an amount of pay_fee / 100.
 */
package com.tencent.cosdk.plugin.xiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.module.pay.InnerPayRet;
import com.tencent.cosdk.module.pay.PayInterfaceImp;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/*
 * 注意支付金额单位：pay_fee以分为单位，需为100的整数倍
 */
public class XiaoMiPay extends PayInterfaceImp {
	// 支付请求：持有订单信息和支付回调，同时作为小米支付结果的监听
	private class XiaoMiPayRequest implements OnPayProcessListener {
		PayCallback mCallback;
		PayOrderInfo mOrderInfo;

		public XiaoMiPayRequest(PayOrderInfo orderInfo, PayCallback callback) {
			this.mOrderInfo = orderInfo;
			this.mCallback = callback;
		}

		/**
		 * Role fields go into the extra bundle, so the order needs role_info; pay_fee 0 selects a
		 * product-code purchase, otherwise an amount purchase.
		 */
		public MiBuyInfo createMiBuyInfo() {
			// 角色信息，来自订单信息
			RoleInfo role = this.mOrderInfo.role_info;
			Bundle mBundle = new Bundle();
			mBundle.putString("balance", role.user_blance);
			mBundle.putString("vip", role.user_vip);
			mBundle.putString("lv", role.user_lv);
			mBundle.putString("partyName", role.user_party);
			mBundle.putString("roleName", role.user_rolename);
			mBundle.putString("roleId", role.user_roleid);
			mBundle.putString("serverName", role.server_name);
			MiBuyInfo mMiBuy = new MiBuyInfo();
			if (mOrderInfo.pay_fee == 0) {
				// 设置透传参数
				mMiBuy.setCpOrderId(mOrderInfo.p_orderid);
				mMiBuy.setProductCode(mOrderInfo.product_code);
				mMiBuy.setCount(mOrderInfo.product_count);
			} else {
				// 设置透传参数
				mMiBuy.setCpOrderId(mOrderInfo.p_orderid);
				mMiBuy.setCpUserInfo("XiaoMi payment from COSDK");
				// E.g. pay_fee 600 gives amount 6; pay has already rejected fees that aren't
				// positive multiples of 100.
				mMiBuy.setAmount((int) (mOrderInfo.pay_fee / 100));
			}
			mMiBuy.setExtraInfo(mBundle);
			return mMiBuy;
		}

		// 所有支付结果都在这里返回
		@Override
		public void finishPayProcess(int code) {
			InnerPayRet payRet = new InnerPayRet();
			// Every result, success or failure, carries the merchant order id so the caller can
			// match it.
			payRet.p_orderid = mOrderInfo.p_orderid;
			// 如果code是-18006说明支付还在进行过程中，为避免多次调用支付，认为支付失败
			switch (code) {
			// Both codes count as a user cancel.
			case -18004:
			case -12:
				payRet.ret = eFlag.FAIL;
				payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_CANCELED;
				payRet.msg = "channel:xiaomi" + " " + "channel_erroe_code:"
						+ code + " " + "channel_error_msg:"
						+ "User cancel XiaoMi payment";
				break;
			// Per its message the user must sign in first; this case gets its own error code.
			case -102:
				payRet.ret = eFlag.FAIL;
				payRet.error_code = ErrorCode.PAY_MISS_TOKEN;
				payRet.msg = "channel:xiaomi" + " " + "channel_erroe_code:"
						+ code + " " + "channel_error_msg:"
						+ "Please sign in before use XiaoMi payment";
				break;
			case -18005:
				payRet.ret = eFlag.FAIL;
				payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
				payRet.msg = "channel:xiaomi" + " " + "channel_erroe_code:"
						+ code + " " + "channel_error_msg:"
						+ "User had already purchased, don't repeat purchase";
				break;
			case -18006:
				payRet.ret = eFlag.FAIL;
				payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
				payRet.msg = "channel:xiaomi" + " " + "channel_erroe_code:"
						+ code + " " + "channel_error_msg:"
						+ "XiaoMi payment is processing";
				break;
			case 0:
				payRet.ret = eFlag.SUCC;
				payRet.msg = "XiaoMi payment success";
				break;
			default:
				payRet.ret = eFlag.FAIL;
				payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
				payRet.msg = "channel:xiaomi" + " " + "channel_erroe_code:"
						+ code + " " + "channel_error_msg:"
						+ "XiaoMi payment failure";
				break;
			}
			Logger.d(payRet.msg);
			// pay rejects a null callback before queuing, so mCallback is set here.
			this.mCallback.onPayFinished(payRet);
		}
	}

	// 支付标示，渠道支付类，初始化两个handler
	private static final int XIAOMI_PAY = 0;
	private Handler mBgHandler;
	private Handler mUiHandler;
	// 调用支付用的Activity，由渠道的init()传递过来
	private Activity mActivity;

	public XiaoMiPay() {
		// note:此处给渠道设置名称，做标示
		name = "xiaomi";
	}

	@Override
	// 渠道类实现的init，初始化需要的资源等
	public void init(Activity activity) {
		// mBgHandler is created here, so init must precede pay.
		mActivity = activity;
		// 拿到主线程
		Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
		// 初始化主线程handler
		mUiHandler = new HandlerInUI(uiLooper);
		Looper bgLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
		// 初始化支付逻辑线程handler
		mBgHandler = new HandlerInBG(bgLooper);
	}

	// 在支付线程调起小米支付，OnPayProcessListener由request提供
	private void payAsync(XiaoMiPayRequest request) {
		MiCommplatform.getInstance().miUniPay(mActivity,
				request.createMiBuyInfo(), request);
	}

	// 校验参数后将支付请求发送到后台线程
	@Override
	public int pay(PayOrderInfo orderInfo, PayCallback callback) {
		// 对参数做基本的判断
		int result = -1;
		if (callback == null) {
			// With no callback nothing can be reported, so the call just returns -1.
			Logger.e("XiaoMi pay failed. Payment callback is null.");
		}
		else if (orderInfo.pay_fee != 0
				&& ((orderInfo.pay_fee % 100 > 0) || (orderInfo.pay_fee / 100 <= 0))) {
			// Reached when a non-zero fee isn't a positive multiple of 100: 650 fails (650 % 100 =
			// 50), -50 fails (-50 / 100 = 0), 600 passes.
			Logger.e("pay_fee amount invalid, can't be divided by 100");
			callback.onPayFinished(getPayFailedRet(
					"pay_fee amount invalid, can't be divided by 100",
					orderInfo.p_orderid));
		} else if (orderInfo.pay_fee == 0 && CommonUtil.ckIsEmpty(orderInfo.product_code)) {
			// A zero fee is allowed only with a product code, which selects the product-code
			// purchase.
			Logger.e("pay_fee amount invalid, can't be 0");
			callback.onPayFinished(getPayFailedRet(
					"pay_fee amount invalid, can't be 0", orderInfo.p_orderid));
		} else {
			// 这个request同时是小米支付结果的监听
			XiaoMiPayRequest request = new XiaoMiPayRequest(orderInfo, callback);
			// 支付信息
			Message msg = new Message();
			// 配置消息标示在当前线程内消息队列
			msg.what = XIAOMI_PAY;
			// 同一个线程内消息间传递实体，
			msg.obj = request;
			// 抛送
			mBgHandler.sendMessage(msg);
			result = 0;
		}
		// -1 means rejected, with any failure already sent to the callback; 0 only means queued,
		// and the outcome arrives later through finishPayProcess.
		return result;
	}

	/**
	 * Shared failure result for validation errors, always with PAY_CHANNEL_PAY_FAILED.
	 */
	private InnerPayRet getPayFailedRet(String msg, String p_orderid) {
		InnerPayRet payRet = new InnerPayRet();
		payRet.p_orderid = p_orderid;
		payRet.ret = eFlag.FAIL;
		payRet.error_code = ErrorCode.PAY_CHANNEL_PAY_FAILED;
		payRet.msg = msg;
		return payRet;
	}

	// 去制定一个一个队列所执行的消息
	private class HandlerInUI extends Handler {

		public HandlerInUI(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Handles the same XIAOMI_PAY message as the background handler, calling payAsync on
			// the UI looper.
			switch (msg.what) {
			case XIAOMI_PAY:
				// 在send的时候已经放进去了，这里先拿出来，拿出来之后就附带一切数据了，包括产品信息，支付回调
				XiaoMiPayRequest request = (XiaoMiPayRequest) msg.obj;
				XiaoMiPay.this.payAsync(request);
				break;
			}
		}

	};

	// 去制定另外一个队列执行的消息
	private class HandlerInBG extends Handler {

		public HandlerInBG(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			switch (msg.what) {
			case XIAOMI_PAY:
				// 在send的时候已经放进去了，这里先拿出来，拿出来之后就附带一切数据了，包括产品信息，支付回调
				XiaoMiPayRequest request = (XiaoMiPayRequest) msg.obj;
				XiaoMiPay.this.payAsync(request);
				break;
			}
		}

	};
}
