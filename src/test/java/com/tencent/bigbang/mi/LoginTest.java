/*
 * Tests sign-in: the channel login through the fake MiCommplatform, the platform token request the
 * test server gets at /v1/user/login, the stored InnerLoginRet and the callbacks the game
 * receives. Other tests cover a channel error, a server refusal and its retry dialog, an
 * unreachable server, a reply that lacks a field and the device info reported on a CDMA network.
 */
package com.tencent.bigbang.mi;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.bigbang.host.GameHost;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SdkTestBase {

	/** Signs in while the config names a port where no server listens, until the condition holds. */
	private static void authWithServerUnreachable(String what, BooleanSupplier answered) {
		// Port 1 on loopback makes the request fail to connect. The finally block clears the field
		// so that later tests reach the test server again.
		ReflectionHelpers.setStaticField(ConfigManager.class, "cachedDomain", "http://127.0.0.1:1");
		try {
			WGObserver.WGAuth(0, false);
			GameHost.await(what, answered);
		} finally {
			ReflectionHelpers.setStaticField(ConfigManager.class, "cachedDomain", "");
		}
	}

	@Test
	public void authSignsInWithTheChannelGetsAPlatformTokenAndStoresIt() throws Exception {
		JSONObject ret = signIn();
		assertEquals(1, ret.getInt("m_flag"));
		assertEquals("P100001", ret.getString("m_openid"));
		assertEquals(10, ret.getInt("m_channelId"));
		assertEquals("player10001", ret.getString("m_nickname"));
		assertTrue(ret.getString("m_deviceInfo").contains("device_os=android"));
		// The stored login must match what the game received. c_openid keeps the channel user id
		// 10001, which was also sent to the server as c_uid.
		InnerLoginRet stored = COSDKAuth.getInstance().getLastInnerLoginRet();
		assertEquals("P100001", stored.p_openid);
		assertEquals(ret.getString("m_accessToken"), stored.p_accesstoken);
		assertEquals("10001", stored.c_openid);
		assertEquals("10001", server.lastRequest("/v1/user/login").get("c_uid"));
	}

	@Test
	public void secondAuthChecksTheStoredTokenAndAnswersFromTheRecord() throws Exception {
		String token = signIn().getString("m_accessToken");

		// the channel gives each sign-in a new session
		MiCommplatform.account = new MiAccountInfo(10001L, "session-10001-b", "player10001");
		WGObserver.WGAuth(0, false);
		JSONObject again = awaitJson("OnAuthReturnWaiFa", 2);

		// The channel user is the same, so the second request sends the stored platform token. The
		// game gets back the same openid and token, and no user switch is signalled.
		assertEquals(token, server.lastRequest("/v1/user/login").get("p_accesstoken"));
		assertEquals(1, again.getInt("m_flag"));
		assertEquals("P100001", again.getString("m_openid"));
		assertEquals(token, again.getString("m_accessToken"));
		assertEquals(0, count("ClearSwitchUserInfo"));
	}

	@Test
	public void anotherChannelUserGetsAnotherOpenidAndTheGameClearsTheOldUser() throws Exception {
		signIn();

		// Another channel user id, with a nickname that contains quotes, which must reach the game
		// unchanged.
		MiCommplatform.account = new MiAccountInfo(20002L, "session-20002", "player \"20002\"");
		WGObserver.WGAuth(0, false);
		JSONObject second = awaitJson("OnAuthReturnWaiFa", 2);

		assertEquals("P100002", second.getString("m_openid"));
		assertEquals("player \"20002\"", second.getString("m_nickname"));
		// No stored token is sent for a different user, and the game is told once to clear the old
		// user.
		assertEquals("", server.lastRequest("/v1/user/login").get("p_accesstoken"));
		assertEquals(1, count("ClearSwitchUserInfo"));
		assertEquals("20002", COSDKAuth.getInstance().getLastInnerLoginRet().c_openid);
	}

	@Test
	public void channelFailureTellsTheGameTwiceWithFlagZero() throws Exception {
		GameHost.launch();
		// Channel code -18006 becomes error -10103. The game hears it twice, through
		// OnAuthReturnFail and through OnAuthReturnWaiFa with m_flag 0, and no server request is
		// made.
		MiCommplatform.loginCode = -18006;
		WGObserver.WGAuth(0, false);

		assertEquals(-10103, awaitJson("OnAuthReturnFail", 1).getInt("flag"));
		JSONObject ret = awaitJson("OnAuthReturnWaiFa", 1);
		assertEquals(0, ret.getInt("m_flag"));
		assertEquals(-10103, ret.getInt("m_error_code"));
		assertNull(server.lastRequest("/v1/user/login"));
	}

	@Test
	public void serverRefusalOffersRetryAndAbandonAnswersFail10104() throws Exception {
		GameHost.launch();
		// A banned channel user makes the server refuse, which opens the retry dialog with the
		// login-failed title.
		server.ban("10001");
		WGObserver.WGAuth(0, false);

		GameHost.await("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
		// The neutral button abandons the sign-in: -10104 reaches both callbacks and nothing is
		// stored.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

		assertEquals(-10104, awaitJson("OnAuthReturnFail", 1).getInt("flag"));
		assertEquals(0, awaitJson("OnAuthReturnWaiFa", 1).getInt("m_flag"));
		assertNull(COSDKAuth.getInstance().getLastInnerLoginRet());

		// a second refusal, for another reason, is the one that abandon reports
		authWithServerUnreachable("the second retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals(-10104, awaitJson("OnAuthReturnFail", 2).getInt("flag"));
		// The failure logged for the second attempt must not carry the reason of the first
		// refusal.
		assertFalse(lastLog("COSDK", "platform get token failed; ").contains("channel user refused"));
	}

	@Test
	public void retryOnTheRefusalDialogSignsInAgain() throws Exception {
		GameHost.launch();
		server.ban("10001");
		WGObserver.WGAuth(0, false);
		GameHost.await("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The reset lifts the ban, so retrying with the positive button succeeds.
		server.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertEquals(1, awaitJson("OnAuthReturnWaiFa", 1).getInt("m_flag"));
	}

	@Test
	public void unreachableServerAnswersTheLoginOnceWithTheRetryDialog() throws Exception {
		GameHost.launch();
		authWithServerUnreachable("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Gives a second answer to the failed request time to arrive; only one dialog may have
		// been shown.
		Thread.sleep(300);
		GameHost.await("a second answer", () -> true);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void loginReplyMissingAFieldFailsWithoutLoggingItsToken() throws Exception {
		LoginResponse response = new LoginResponse();
		// The info object lacks a field the parser requires, which gives -10044. The token it
		// carries must not appear in any log line.
		response.parseJson(new JSONObject("{\"ret\":0,\"msg\":\"succ\",\"error_code\":0,\"info\":{"
				+ "\"p_accesstoken\":\"token-77\",\"p_appid\":\"1001\",\"p_nickname\":\"n\",\"p_openid\":\"P7\"}}"));

		assertEquals(-10044, response.errorCode);
		assertNull(lastLog("COSDK", "token-77"));
	}

	@Test
	public void cdmaNetworkWithoutAnApnProviderSignsInAsCdmaNet() throws Exception {
		NetworkInfo cdma = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_CDMA, true, NetworkInfo.State.CONNECTED);
		// Extra info that gives no known APN makes a CDMA mobile network report device_sp as "cmda
		// net".
		shadowOf(cdma).setExtraInfo("#777");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(cdma);

		assertTrue(signIn().getString("m_deviceInfo").contains("&device_sp=cmda net&"));
	}
}
