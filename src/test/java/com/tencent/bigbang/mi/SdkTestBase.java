package com.tencent.bigbang.mi;

import com.tencent.bigbang.host.PlatformServer;
import com.tencent.cosdk.framework.database.CosdkDatabaseHelper;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.page.PageManager;
import com.tencent.cosdk.module.pay.PayManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a new Application and data folder, but the SDK's singletons are static and
 * outlive a test: the ones bound to an activity or to the database are dropped here, as a new
 * process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	static final MiAccountInfo DEFAULT_ACCOUNT = MiCommplatform.account;

	PlatformServer server;

	@Before
	public void freshProcess() throws Exception {
		for (Class<?> singleton : new Class<?>[] { COSDKAuth.class, PayManager.class, PageManager.class,
				CosdkDatabaseHelper.class }) {
			ReflectionHelpers.setStaticField(singleton, "instance", null);
		}
		WGObserver.m_LastOpenID = "";
		MiCommplatform.loginCode = 0;
		MiCommplatform.account = DEFAULT_ACCOUNT;
		MiCommplatform.payCode = -18004;
		MiCommplatform.lastBuy = null;
		server = PlatformServer.start(RuntimeEnvironment.getApplication());
	}
}
