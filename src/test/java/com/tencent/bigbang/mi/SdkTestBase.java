package com.tencent.bigbang.mi;

import com.tencent.bigbang.host.PlatformServer;
import com.tencent.cosdk.framework.database.CosdkDatabaseHelper;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.page.PageManager;
import com.tencent.cosdk.module.pay.PayManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import com.tencent.bigbang.host.GameHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a new Application and data folder, but the SDK's singletons are static and
 * outlive a test: the ones bound to an activity or to the database are dropped here, as a new
 * process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	static final MiAccountInfo DEFAULT_ACCOUNT = MiCommplatform.account;

	protected PlatformServer server;

	@Before
	public void freshProcess() throws Exception {
		// Each class listed must keep its singleton in a static field named instance. If that
		// field is renamed, setStaticField throws and every test fails in setup.
		for (Class<?> singleton : new Class<?>[] { COSDKAuth.class, PayManager.class, PageManager.class,
				CosdkDatabaseHelper.class }) {
			ReflectionHelpers.setStaticField(singleton, "instance", null);
		}
		WGObserver.m_LastOpenID = "";
		MiCommplatform.loginCode = 0;
		MiCommplatform.account = DEFAULT_ACCOUNT;
		MiCommplatform.payCode = -18004;
		MiCommplatform.lastBuy = null;
		// start reuses one server per process and only clears its data, so tests do not share
		// openids, tokens or orders.
		server = PlatformServer.start(RuntimeEnvironment.getApplication());
	}

	/** Opens the game and signs in as its scripts do; gives what the game received. */
	protected static JSONObject signIn() throws JSONException {
		GameHost.launch();
		WGObserver.WGAuth(0, false);
		// Waits for the first login result of this test.
		return awaitJson("OnAuthReturnWaiFa", 1);
	}

	/** The last line logged under the tag that contains the text, or null. */
	protected static String lastLog(String tag, String text) {
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Keeps overwriting, so the latest matching line wins. If no line contains the text,
			// the result is null.
			found = item.msg.contains(text) ? item.msg : found;
		}
		return found;
	}

	/** How many messages the engine stand-in received for the method. */
	protected static int count(String method) {
		int n = 0;
		for (String message : GameHost.unityMessages()) {
			// The "(" after the name stops a method from matching a longer one it prefixes. For
			// example, counting OnAuth does not count OnAuthReturnWaiFa.
			n += message.startsWith("GlobalObject." + method + "(") ? 1 : 0;
		}
		return n;
	}

	/** Waits for the n-th message to the method and gives its text. */
	protected static String awaitMessage(String method, int n) {
		GameHost.await(method, () -> count(method) >= n);
		String prefix = "GlobalObject." + method + "(";
		int seen = 0;
		for (String message : GameHost.unityMessages()) {
			if (message.startsWith(prefix) && ++seen == n) {
				// Strips the prefix and the closing ")". For example,
				// "GlobalObject.OnLogOutWaifa()" gives "".
				return message.substring(prefix.length(), message.length() - 1);
			}
		}
		throw new AssertionError(method);
	}

	protected static JSONObject awaitJson(String method, int n) throws JSONException {
		return new JSONObject(awaitMessage(method, n));
	}
}
