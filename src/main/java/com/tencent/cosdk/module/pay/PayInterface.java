package com.tencent.cosdk.module.pay;

import android.app.Activity;

import com.tencent.cosdk.api.RoleInfo;

/**
 * 定义支付接入的功能的接口。<br>
 * 为所有支付接入的实现列出了基本的标准。
 */

public interface PayInterface {

	/**
	 * Module name constant for the dummy pay implementation.
	 */
	public final static String COSDK_MODULE_NAME_DUMMY_PAY = "dummy_pay";

	/**
	 * Called when pay finished(success or error).
	 * 
	 * */
	public interface PayCallback {
		/**
		 * When a pay request is success or error, the callback will be called
		 * with {@code InnerPayRet} result.
		 * 
		 * @param payRet
		 *            the pay result
		 */
		void onPayFinished(InnerPayRet payRet);
	}
	
	/**
	 * 定义支付所需要的信息
	 *
	 */
	public static class PayOrderInfo {
		/**
		 * 订单信息
		 */

		public String p_orderid;
		/**
		 * p_orderid and p_params are filled in after order creation, from the server's orderId and
		 * from cInfo or params.
		 */
		public String p_params;

		public String pay_time;
		public String pay_order;
		public String server_secret;
		public long pay_fee;
		public int pay_model;
		public String product_code;
		public String product_name;
		public int product_count;
		public int gift_product_count;
		public long product_price;
		public long pay_ratio;

		/**
		 * 游戏角色信息
		 */
		public RoleInfo role_info;
		public String c_extinfo;

		/**
		 * Every string field starts as "" and every number as 0. Only role_info stays null, and
		 * toString prints it as "null".
		 */
		public PayOrderInfo() {
			p_orderid = "";
			p_params = "";

			pay_time = "";
			pay_order = "";
			server_secret = "";
			pay_fee = 0;
			pay_model = 0;
			product_code = "";
			product_name = "";
			product_count = 0;
			gift_product_count = 0;
			product_price = 0;
			pay_ratio = 0;
			role_info = null;
			c_extinfo = "";
		}
		
		/**
		 * This output goes to the debug log. server_secret is masked as "***" when it is
		 * non-empty, and printed unchanged when it is null or empty.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("p_orderid: ").append(p_orderid).append("\n");
			sb.append("pay_time: ").append(pay_time).append("\n");
			sb.append("pay_order: ").append(pay_order).append("\n");
			// 不输出密钥明文
			sb.append("server_secret: ").append(
					(null != server_secret && server_secret.length() > 0) ? "***" : server_secret).append("\n");
			sb.append("pay_fee: ").append(pay_fee).append("\n");
			sb.append("pay_model: ").append(pay_model).append("\n");
			sb.append("product_code: ").append(product_code).append("\n");
			sb.append("product_name: ").append(product_name).append("\n");
			sb.append("product_count: ").append(product_count).append("\n");
			sb.append("gift_product_count: ").append(gift_product_count).append("\n");
			sb.append("product_price: ").append(product_price).append("\n");
			sb.append("pay_ratio: ").append(pay_ratio).append("\n");
			sb.append("role_info: ").append(
					(null != role_info)? role_info.toString() : "null").append("\n");
			sb.append("c_extinfo:").append(c_extinfo).append("\n");
		
			return sb.toString();
		}
	}
	
	/**
	 * Initializes the pay module.
	 * @param activity The activity that provide context.
	 */
	public void init(Activity activity);

	/**
	 *  Starts the channel pay for an order.
	 *  
	 *  @param orderInfo The order information.
	 *	@param cb CallBack when the pay finished
	 */
	public int pay(PayOrderInfo orderInfo, PayCallback cb);
}
