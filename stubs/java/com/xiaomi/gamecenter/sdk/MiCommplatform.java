package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the channel's sign-in and billing SDK, which can't be had here. Sign-in answers at
 * once with the signed-in account (a fixed one unless a test signs in another); pay answers
 * unpaid (the user cancelled, code -18004) unless a test's own call sets another answer. No
 * money moves and no account is checked.
 */
public class MiCommplatform {

	/** Sign-in answer: 0 with the account below, or a channel error code. */
	public static int loginCode = 0;
	public static MiAccountInfo account = new MiAccountInfo(10001L, "session-10001", "player10001");
	/** Pay answer: -18004 (cancelled) unless a test sets it. */
	public static int payCode = -18004;
	/** The last purchase asked for, as the channel would show it. */
	public static MiBuyInfo lastBuy;

	private static MiCommplatform instance;
	private MiAppInfo appInfo;

	public static void Init(Application application, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	public static synchronized MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		// Calls back before returning; the real SDK answers only after its own sign-in screen
		// closes.
		listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		lastBuy = buyInfo;
		listener.finishPayProcess(payCode);
	}
}
