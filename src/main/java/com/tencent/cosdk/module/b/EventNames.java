/*
 * Maps the numeric string IDs of stat events to readable names for log output. The constants below
 * are the keys that toEventName compares against, and an ID with no match is passed through
 * unchanged.
 */
package com.tencent.cosdk.module.b;

/**
 * 事件ID
 *
 */
public class EventNames {

	/**
	 * Compares each constant against the argument with equals called on the constant, so a null id
	 * matches nothing and comes back as null. For example, "9" yields "end_pay", while "8" has no
	 * constant here and is returned as "8".
	 */
	public static String toEventName(String id) {
		String result = id;
		if (EVENT_ID_GAME_START.equals(id)) {
			result = "game_start";
		} else if (EVENT_ID_START_LOGIN.equals(id)) {
			result = "start_login";
		} else if (EVENT_ID_CHANNEL_LOGIN_END.equals(id)) {
			result = "channel_login_end";
		} else if (EVENT_ID_PLATFORM_LOGIN_END.equals(id)) {
			result = "platform_login_end";
		} else if (EVENT_ID_LOCAL_LOGIN.equals(id)) {
			result = "local_login";
		} else if (EVENT_ID_FROM_BACKGROUND.equals(id)) {
			result = "from_background";
		} else if (EVENT_ID_OPEN_PAY.equals(id)) {
			result = "open_pay";
		} else if (EVENT_ID_PAY_END.equals(id)) {
			result = "end_pay";
		} else if (EVENT_ID_SWITCH_USER.equals(id)) {
			result = "switcher_user";
		} else if (EVENT_ID_SPLASH_START.equals(id)) {
			result = "splash_start";
		} else if (EVENT_ID_CHANNEL_SPLASH_END.equals(id)) {
			result = "channel_splash_end";
		} else if (EVENT_ID_PLATFORM_SPLASH_END.equals(id)) {
			result = "platform_splash_end";
		} else if (EVENT_ID_SETROLE.equals(id)) {
			result = "set_roles";
		} else if (EVENT_ID_CHANNEL_LOGOUT.equals(id)) {
			result = "channel_logout";
		} else if (EVENT_ID_PLATFORM_LOGOUT.equals(id)) {
			result = "platform_logout";
		}
		return result;
	}

	/**
	 * The IDs are strings rather than ints because they are sent as the B1 field value and matched
	 * with equals; the sequence goes from "7" straight to "9".
	 */
	public static final String EVENT_ID_GAME_START = "1";//gamestart
	public static final String EVENT_ID_START_LOGIN = "2";//startlogin
	public static final String EVENT_ID_CHANNEL_LOGIN_END = "3";//channellend
	public static final String EVENT_ID_PLATFORM_LOGIN_END = "4";//platformlend
	public static final String EVENT_ID_LOCAL_LOGIN = "5";//locallogin
	public static final String EVENT_ID_FROM_BACKGROUND = "6";//frombackground
	public static final String EVENT_ID_OPEN_PAY = "7";//openpay
	public static final String EVENT_ID_PAY_END = "9";//payend
	public static final String EVENT_ID_SWITCH_USER = "10";//switchuser
	public static final String EVENT_ID_SPLASH_START = "11";//splashstart
	public static final String EVENT_ID_CHANNEL_SPLASH_END = "12";//channelslashend
	public static final String EVENT_ID_PLATFORM_SPLASH_END = "13";//platformsplashend
	public static final String EVENT_ID_SETROLE = "14";
	public static final String EVENT_ID_CHANNEL_LOGOUT = "15";
	public static final String EVENT_ID_PLATFORM_LOGOUT = "16";
}
