/*
 * Tests the token check the SDK makes when the game returns from the background, driving the
 * activity through pause, stop, restart, start and resume.
 */
package com.tencent.bigbang.mi;

import com.tencent.bigbang.host.GameHost;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BackgroundCheckTest extends SdkTestBase {

	@Test
	public void revokedTokenOnReturnLogsTheGameOut() throws Exception {
		String openId = signIn().getString("m_openid");
		// A revoked platform openid makes the server refuse the check. The game then gets an empty
		// OnLogOutWaifa, and the check request still carries that openid.
		server.revoke(openId);

		GameHost.game.pause().stop();
		GameHost.game.restart().start().resume();

		assertEquals("", awaitMessage("OnLogOutWaifa", 1));
		assertEquals(openId, server.lastRequest("/v1/user/login").get("p_openid"));
	}

	@Test
	public void validTokenAfterAPauseIsCheckedSilently() throws Exception {
		signIn();
		Map<String, String> login = server.lastRequest("/v1/user/login");

		GameHost.game.pause().stop();
		// Sleeps over one second so that paused_time, checked below to be at least 1, has a whole
		// second to count.
		Thread.sleep(1100);
		GameHost.game.restart().start().resume();
		// The server records a new request map once the check arrives, so the check is detected by
		// the reference changing.
		GameHost.await("the token check", () -> server.lastRequest("/v1/user/login") != login);

		Map<String, String> check = server.lastRequest("/v1/user/login");
		assertEquals("1", check.get("is_from_background"));
		assertTrue(Integer.parseInt(check.get("paused_time")) >= 1);
		// Waits for the reply to be logged so the callbacks are counted only after it is handled.
		GameHost.await("the reply to be handled", () -> lastLog("COSDK", "COServer response") != null);
		assertEquals(0, count("OnLogOutWaifa"));
		assertEquals(1, count("OnAuthReturnWaiFa"));
	}
}
