/*
 * Tests paying through RechargeBuyOneCoSDK: the create-order request, the call into the fake
 * channel, the order status sent back to the server and the error code the game's pay listener
 * gets. The tests expect status 1 for paid, 8 for failed and 9 for cancelled.
 */
package com.tencent.bigbang.mi;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.tencent.bigbang.host.GameHost;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayTest extends SdkTestBase {

	private static void buy(int fee) {
		// Only the fee varies between tests. The product, secret, counts and time stay fixed.
		WGObserver.RechargeBuyOneCoSDK(1, "game-order-1", "secret", "diamond", "diamonds", fee, 100, 6, 10, 0,
				"1700000000");
	}

	/** The error code of the failed pay result the game's listener got, once it got one. */
	private static int awaitPayError() {
		String marker = "COSDK error pay notify";
		GameHost.await("the pay result", () -> lastLog("COSDK", marker) != null);
		String line = lastLog("COSDK", marker);
		// Takes the number between "errorcode= " (11 characters) and " order", so "errorcode=
		// -10203 order" gives -10203.
		return Integer.parseInt(line.substring(line.indexOf("errorcode= ") + 11, line.indexOf(" order")));
	}

	@Test
	public void payCreatesAnOrderAndTheChannelsUnpaidAnswerIsRecordedAsCancelled() throws Exception {
		signIn();
		buy(600);

		// With payCode left at its default, the unpaid answer gives -10203 and status 9, while
		// OnRechargeReturn still carries code 1.
		assertEquals(-10203, awaitPayError());
		GameHost.await("the order status", () -> "9".equals(server.orderStatus("O1")));
		// The channel is given the server's order id O1, and its extra info names the server
		// 1Zone.
		assertEquals("O1", MiCommplatform.lastBuy.getCpOrderId());
		assertEquals(6, MiCommplatform.lastBuy.getAmount());
		assertEquals("1Zone", MiCommplatform.lastBuy.getExtraInfo().getString("serverName"));
		assertEquals("600", server.lastRequest("/v1/pay/create_order").get("pay_fee"));
		assertEquals("钻石", server.lastRequest("/v1/pay/create_order").get("product_name"));
		assertEquals(1, awaitJson("OnRechargeReturn", 1).getInt("code"));
		// A progress dialog must have been shown during the purchase, and the latest dialog must
		// be closed by the end.
		boolean progressShown = false;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			progressShown |= dialog instanceof ProgressDialog;
		}
		assertTrue(progressShown);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void paidAnswerReachesTheGameAndIsRecordedAsPaid() throws Exception {
		signIn();
		MiCommplatform.payCode = 0;
		buy(600);

		JSONObject ret = awaitJson("OnRechargeReturn", 1);
		assertEquals(0, ret.getInt("code"));
		GameHost.await("the order status", () -> "1".equals(server.orderStatus("O1")));
	}

	@Test
	public void channelFailureIsReportedAsFailedOrder() throws Exception {
		signIn();
		MiCommplatform.payCode = -18005;
		buy(600);

		assertEquals(-10202, awaitPayError());
		GameHost.await("the order status", () -> "8".equals(server.orderStatus("O1")));
	}

	@Test
	public void feeThatIsNotWholeHundredsFailsWithoutCallingTheChannel() throws Exception {
		signIn();
		// 650 is not whole hundreds, so the pay fails with -10202 and status 8 before the channel
		// is called.
		buy(650);

		assertEquals(-10202, awaitPayError());
		GameHost.await("the order status", () -> "8".equals(server.orderStatus("O1")));
		assertNull(MiCommplatform.lastBuy);
	}

	@Test
	public void zeroFeeBuysTheProductByCodeAndCount() throws Exception {
		signIn();
		// A zero fee makes the channel buy by product code and count.
		buy(0);

		assertEquals(-10203, awaitPayError());
		assertEquals("1", MiCommplatform.lastBuy.getProductCode());
		assertEquals(6, MiCommplatform.lastBuy.getCount());
	}

	@Test
	public void payWithoutLoginFailsWithoutARequest() {
		GameHost.launch();
		// Without sign-in the pay fails with -10200 and no order is created.
		buy(600);

		assertEquals(-10200, awaitPayError());
		assertNull(server.lastRequest("/v1/pay/create_order"));
	}

	@Test
	public void createOrderRefusedByTheServerFails() throws Exception {
		signIn();
		// A revoked openid makes create-order fail with -10201, so no order exists and the channel
		// is never called.
		server.revoke("P100001");
		buy(600);

		assertEquals(-10201, awaitPayError());
		assertNull(server.orderStatus("O1"));
		assertNull(MiCommplatform.lastBuy);
	}
}
