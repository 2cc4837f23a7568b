/*
 * Checks logout on a channel that has no in-game account switch. The game gets an empty
 * OnLogOutWaifa, a user-guidance dialog points to the channel's cloud service and no logout
 * request reaches the server.
 */
package com.tencent.bigbang.mi;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends SdkTestBase {

	@Test
	public void channelWithoutInGameSwitchShowsItsGuidanceAndLogsTheGameOut() throws Exception {
		signIn();

		WGObserver.WGLogOutWaifa();

		assertEquals("", awaitMessage("OnLogOutWaifa", 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户指引", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("小米云服务"));
		assertEquals(null, server.lastRequest("/v1/user/logout"));
	}
}
