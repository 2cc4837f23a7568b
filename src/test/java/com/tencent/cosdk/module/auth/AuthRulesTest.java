package com.tencent.cosdk.module.auth;

import com.tencent.bigbang.host.GameHost;
import com.tencent.bigbang.mi.SdkTestBase;
import com.tencent.bigbang.mi.WGObserver;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.plugin.xiaomi.XiaoMiLogin;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthRulesTest extends SdkTestBase {

	/** What the channel stand-in's default account gives as its ext info. */
	private static final String EXTINFO = "{\"user_id\":\"10001\",\"sessionId\":\"session-10001\",\"nickname\":\"player10001\"}";

	/**
	 * Always the default channel account (c_openid 10001, matching EXTINFO); only the platform
	 * openid and token vary.
	 */
	private static InnerLoginRet record(String openId, String token) {
		InnerLoginRet ret = new InnerLoginRet();
		ret.p_openid = openId;
		ret.p_accesstoken = token;
		ret.c_openid = "10001";
		ret.c_extinfo = EXTINFO;
		return ret;
	}

	@Test
	public void localPlatformRecordNeedsAStoredTokenAndOpenid() {
		InnerLoginRet result = new InnerLoginRet();
		// Nothing stored yet, so the result is FAIL with -10100.
		COSDKAuth.getInstance().getLocalPlatformLoginRecord(result);
		assertEquals(eFlag.FAIL, result.ret);
		assertEquals(-10100, result.error_code);

		// An openid with an empty token is refused with a different code, -10101.
		LoginRecordStore.saveLoginRet(record("P7", ""));
		result = new InnerLoginRet();
		COSDKAuth.getInstance().getLocalPlatformLoginRecord(result);
		assertEquals(-10101, result.error_code);

		// With both stored, SUCC returns the token and the ext info unchanged.
		LoginRecordStore.saveLoginRet(record("P7", "tok"));
		result = new InnerLoginRet();
		COSDKAuth.getInstance().getLocalPlatformLoginRecord(result);
		assertEquals(eFlag.SUCC, result.ret);
		assertEquals("tok", result.p_accesstoken);
		assertEquals(EXTINFO, result.c_extinfo);
	}

	@Test
	public void recordWithoutTokenMakesLoginAskForANewToken() throws Exception {
		GameHost.launch();
		// Saved after launch, so the login below reads this tokenless record.
		LoginRecordStore.saveLoginRet(record("P7", ""));

		WGObserver.WGAuth(0, false);

		assertEquals(1, awaitJson("OnAuthReturnWaiFa", 1).getInt("m_flag"));
		// The login request carried an empty token, so the server started a new session instead of
		// checking an old one.
		assertEquals("", server.lastRequest("/v1/user/login").get("p_accesstoken"));
		// Replacing a tokenless record does not send the game a switch-user clear.
		assertEquals(0, count("ClearSwitchUserInfo"));
	}

	@Test
	public void sameUserMeansEqualChannelUid() {
		XiaoMiLogin channel = new XiaoMiLogin();
		InnerLoginRet first = record("P1", "a");
		InnerLoginRet second = record("P2", "b");
		// A different session id and no nickname, but the same user_id and c_openid.
		second.c_extinfo = "{\"user_id\":\"10001\",\"sessionId\":\"session-2\"}";
		assertTrue(channel.isSameUser(first, second));
		// Changing only c_openid makes the two logins different users.
		second.c_openid = "20002";
		assertFalse(channel.isSameUser(first, second));
		second.c_openid = null;
		assertFalse(channel.isSameUser(first, second));
		// A null record gives false rather than throwing.
		assertFalse(channel.isSameUser(null, first));
	}

	@Test
	public void channelSwitchAwayLogsOutOnThePlatformAndTellsTheGame() throws Exception {
		JSONObject login = signIn();

		InnerLoginRet switchFailed = new InnerLoginRet(eFlag.FAIL, -10107, "switch failed");
		// The failed switch goes straight into the handler, as the channel plugin would deliver
		// it.
		new ChannelAuthHandler(COSDKAuth.getInstance()).OnSwitchUserFinished(switchFailed);

		assertEquals("", awaitMessage("OnLogOutWaifa", 1));
		// The platform logout used the token from the sign-in, so the server session was ended as
		// well as the local one.
		assertEquals(login.getString("m_accessToken"), server.lastRequest("/v1/user/logout").get("p_accesstoken"));
		assertNull(COSDKAuth.getInstance().getLastInnerLoginRet());
	}

	@Test
	public void invalidChannelAccountDropsTheRecordAndTellsTheGame() throws Exception {
		signIn();

		// Unlike a failed switch, this test checks only that the local record is dropped and the
		// game is told, not any platform logout.
		new ChannelAuthHandler(COSDKAuth.getInstance()).OnAccountInvalid();

		assertEquals("", awaitMessage("OnLogOutWaifa", 1));
		assertNull(COSDKAuth.getInstance().getLastInnerLoginRet());
	}
}
