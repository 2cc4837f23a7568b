/*
 * Holds the framework's int error codes as constants, grouped by module: network codes from -10040
 * to -10050, login, logout and user-switch codes from -10100 to -10111, and pay codes from -10200
 * to -10204. Every code except NO_ERROR is negative, so any value below zero marks a failure.
 */
package com.tencent.cosdk.framework.consts;

/**
 * CO-SDK框架级错误码定义类
 * 每个错误码都有其代表的含义
 * 
 */
public final class ErrorCode {
	/**
	 * Zero is the success code, the same number that eFlag.SUCC carries.
	 */
	public static final int NO_ERROR = 0;
	
///=========网络模块错误码定义
	/** 网络模块默认错误码 */
	public static final int NET_DEFAULT_ERROR = -10040;
	/** 网络请求参数错误 */
	public static final int NET_REQ_PARAMS_ERROR = -10041;
	/** 网络请求返回状态不正确 */
	public static final int NET_REQ_HTTP_STATUS_ERROR = -10042;
	/** 服务器响应体为空 */
	public static final int NET_RESP_PARAMS_NULL_ERROR = -10043;
	/** 响应体解密失败 */
	public static final int NET_RESP_PARAMS_PARSE_ERROR = -10044;
	/** 网络请求时遭遇了未能处理的异常 */
	public static final int NET_REQ_THROWABLE_DEFAULT = -10050;
	
///=========登陆相关错误码
	/**
	 * 登陆相关错误码起始值
	 */
	public static final int AUTH_ERROR_CODE = -10100;
	
	/** DB中token为空 */
	public static final int LOGIN_DB_NULL = AUTH_ERROR_CODE;
	/** 平台临时token非法 */
	public static final int LOGIN_PLATFORM_TOKEN_BAD = -10101;
	/** CO-SDK token非法 */
	public static final int LOGIN_CHANNEL_TOKEN_BAD = -10102;
	/** CO-SDK token有效性检查失败*/
	public static final int LOGIN_CHANNEL_TOKEN_EXPIRED = -10109;
	/** CO-SDK登录异常 */
	public static final int LOGIN_CHANNEL_FAIL = -10103;
	/** 平台token获取失败 */
	public static final int LOGIN_PLATFORM_GETTOKEN_FAIL = -10104;
	/** 平台token验证失败 */
	public static final int LOGIN_PLATFORM_CHKTOKEN_FAIL = -10105;
	/** 登陆账号不合法 */
	public static final int LOGIN_PLATFORM_ACCOUNT_INVALID = -10106;
	/**用户取消登录**/
	public static final int LOGIN_USER_CANCEL = -10108;
	
	/**渠道不支持注销**/
	public static final int LOGOUT_CHANNEL_NOTSUPPORT = -10106;
	/**注销失败**/
	public static final int LOGOUT_CHANNEL_FAIL = -10110;
	
	/**
	 * 切换用户相关任何Fail
	 */
	public static final int SWITCH_USER_FAIL = -10107;
	/**表示切换账号后切换账号的帐户ID与当前账号ID不一致**/
	public static final int LOGIN_USER_SWTICHED = -10111;
	
///=========支付模块错误码
	/**缺少Token参数**/
	public static final int PAY_MISS_TOKEN = -10200;
	/**创建订单失败**/
	public static final int PAY_CREATE_ORDER_FAILED = -10201;
	/**在支付回调中，告知支付失败的Flag**/
	public static final int PAY_CHANNEL_PAY_FAILED = -10202;
	
	/**在支付回调中，消息取消支付**/
	public static final int PAY_CHANNEL_PAY_CANCELED = -10203;
	

	/**在支付回调中，消息支付失败，需要提示**/
	public static final int PAY_CHANNEL_PAY_FAILED_NEED_PROMPT = -10204;
	
}
