/*
 * Checks how CreateOrderResponse.parseJson treats a create-order reply. Missing params or c_info
 * become empty strings. A missing p_orderid sets errorCode -10044 even though ret is 0.
 */
package com.tencent.cosdk.framework.http.createorder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderResponseTest {

	@Test
	public void paramsIsOptionalLikeCInfoWhileTheOrderIdIsRequired() throws Exception {
		CreateOrderResponse full = new CreateOrderResponse();
		full.parseJson(new JSONObject("{\"ret\":0,\"msg\":\"succ\",\"error_code\":0,\"p_orderid\":\"O9\","
				+ "\"params\":\"pay_fee=600\"}"));
		assertEquals("O9", full.orderId);
		assertEquals("pay_fee=600", full.params);
		// c_info is absent from this reply, yet parses to "".
		assertEquals("", full.cInfo);

		CreateOrderResponse bare = new CreateOrderResponse();
		bare.parseJson(new JSONObject("{\"ret\":0,\"msg\":\"succ\",\"error_code\":0,\"p_orderid\":\"O9\"}"));
		assertEquals(0, bare.ret);
		assertEquals("", bare.params);

		CreateOrderResponse noOrder = new CreateOrderResponse();
		noOrder.parseJson(new JSONObject("{\"ret\":0,\"msg\":\"succ\",\"error_code\":0}"));
		// ret 0 alone is not enough: without p_orderid the parser sets its own error code.
		assertEquals(-10044, noOrder.errorCode);
	}
}
