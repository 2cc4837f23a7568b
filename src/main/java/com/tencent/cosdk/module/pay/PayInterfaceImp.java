/*
 * Abstract base joining Module with PayInterface; each channel subclass supplies init and pay.
 */
package com.tencent.cosdk.module.pay;

import android.app.Activity;

import com.tencent.cosdk.module.Module;

/**
 * 支付模块的抽象基类。<br>
 * 为所有支付接入的实现列出了基本的标准。
 */

public abstract class PayInterfaceImp extends Module implements PayInterface {

	@Override
	public abstract void init(Activity activity);

	@Override
	public abstract int pay(PayOrderInfo orderInfo, PayCallback cb);
}
