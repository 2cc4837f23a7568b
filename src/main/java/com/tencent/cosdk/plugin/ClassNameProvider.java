/*
 * Maps a plugin type to the class name of its channel implementation: login and pay map to the
 * Xiaomi plugin classes, and every other type maps to an empty string, meaning no plugin.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.plugin.xiaomi.XiaoMiLogin;
import com.tencent.cosdk.plugin.xiaomi.XiaoMiPay;

public class ClassNameProvider {

	/**
	 * 返回插件类名
	 */
	public String providerClassNameByTag(ePluginType tag) {
		String className = "";
		// A null tag throws NullPointerException from the enum switch.
		switch (tag) {
		case LOGIN:
			// 登录渠道配置
			className = XiaoMiLogin.class.getName();
			break;
		case PAY:
			// 支付渠道配置
			className = XiaoMiPay.class.getName();
			break;
		case PAGE:
			className = "";
			break;
		case SPLASH:
			// 闪屏渠道配置
			className = "";
			break;
		default:
			break;
		}
		return className;

	}

}
