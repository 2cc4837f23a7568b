/*
 * Sends user-behaviour stat events to the beacon SDK under the event name "cosdk_stat". Each
 * report method turns a result object into a map keyed B1, B2 and so on, and reportEvent then adds
 * the event ID and success flag, the game and user fields, the device fields, and blank defaults
 * before sending. init has to run first: it stores the contexts that the field builders read, and
 * it starts the handler thread that reportEventWithRetry uses for its single delayed retry. The
 * one shared instance comes from getInstance.
 */
package com.tencent.cosdk.module.b;

import android.content.Context;
import android.os.HandlerThread;

import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.SharedPreferencesTool;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.module.auth.COSDKAuth;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报用户行为数据
 *
 */
public class StatReporter {
	/**
	 * Only the first init registers with beacon and starts the thread; later calls just refresh
	 * the contexts and the debug flag.
	 */
	private boolean initialized = false;

	/**
	 * volatile is needed for the double-checked locking in getInstance, so another thread cannot
	 * see a partly built instance.
	 */
	private volatile static StatReporter instance;

	private StatReporter() {
	}

	public static StatReporter getInstance() {
		if (instance == null) {
			synchronized (StatReporter.class) {
				if (instance == null) {
					instance = new StatReporter();
				}
			}
		}
		return instance;
	}

	//application的context
	private Context appContext;
	//用来获取 dpi 和 屏幕的宽高
	private Context activity;
	/**
	 * Created only by the first init call; reportEventWithRetry takes its looper, so it must be
	 * running before a retry can be scheduled.
	 */
	private HandlerThread statThread;

	/**
	 * The first call registers the app key, sets the debug mode, passes the context and sets the
	 * channel from the GLOBAL_CHANNEL_ID config value. A later call on another Activity only swaps
	 * the contexts and updates the debug mode.
	 */
	public void init(Context context, boolean enableDebug) {
		if (initialized) {
			activity = context;
			appContext = context.getApplicationContext();
			com.tencent.beacon.g.a.a(enableDebug, false);
		} else {
			initialized = true;
			activity = context;
			appContext = context.getApplicationContext();
			Logger.d("Stat init...");
			try {
				com.tencent.beacon.g.a.a(appContext, "YOUR_BEACON_APP_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
			com.tencent.beacon.g.a.a(enableDebug, false);
			com.tencent.beacon.g.a.a(appContext);
			//设置渠道
			com.tencent.beacon.g.a.b(ConfigManager.readValueByKey(appContext, "GLOBAL_CHANNEL_ID"));
			if (statThread != null && statThread.isAlive()) {
				statThread.quit();
			}
			statThread = new HandlerThread("COSDKSTAT");
			// As a daemon, the stat thread does not keep the process alive on its own.
			statThread.setDaemon(true);
			statThread.start();
		}
	}

	public void setUserId(String userId) {
		com.tencent.beacon.g.a.a(userId);
	}

	/**
	 * 上报登出使用beacon接口的事件
	 */
	public void reportLogout(String eventId, LogoutRet ret, Object requestTag) {
		String p_openid = ret.p_openid;

		String extinfo = "requestTag:" + requestTag;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("B5", "");
		params.put("B6", p_openid == null ? "" : p_openid);
		params.put("B9", extinfo);
		if (ret.ret != eFlag.SUCC) {
			params.put("B7", String.valueOf(ret.error_code));
			params.put("B8", ret.msg);
		}
		getInstance().reportEvent(eventId, params, (ret.ret == eFlag.SUCC), true);
	}

	/**
	 * 上报支付使用beacon接口的事件
	 */
	public void reportPay(String eventId, PayRet ret) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Newlines in the PayRet text are replaced with commas so that the value stays on one
		// line.
		params.put("B9", "payret:" + ret.toString().replace("\n", ","));
		if (ret.ret != eFlag.SUCC) {
			params.put("B7", String.valueOf(ret.error_code));
			params.put("B8", ret.msg);
		}
		//事件"8"的B2字段始终上报为成功
		if ("8".equals(eventId)) {
			getInstance().reportEvent(eventId, params, true, true);
		} else {
			getInstance().reportEvent(eventId, params, (ret.ret == eFlag.SUCC), true);
		}
	}

	/**
	 * 上报登录响应使用beacon接口的事件
	 */
	public void reportLoginResponse(String eventId, LoginResponse response) {
		if (response != null) {

			// On success the map stays null, and reportEvent creates one and fills it with the
			// defaults.
			HashMap<String, String> params = null;
			if (response.ret != 0) {
				params = new HashMap<String, String>();
				params.put("B7", String.valueOf(response.errorCode));
				params.put("B8", response.msg);
			}
			getInstance().reportEvent(eventId, params, (response.ret == 0), true);
		}
	}

	/**
	 * 带ret的上报登录响应使用beacon接口的事件
	 */
	public void reportLoginResponse(String eventId, LoginResponse response, InnerLoginRet ret) {
		if (response != null) {

			// B5 and B6 are always put here, even as "", which stops addGameParams from filling
			// them from the local login record when game info is set.
			HashMap<String, String> params = new HashMap<String, String>();
			if (response.ret != 0) {
				params.put("B7", String.valueOf(response.errorCode));
				params.put("B8", response.msg);
			}

			if (response.loginInfo != null) {
				params.put("B6", response.loginInfo.p_openid);

				if (ret != null) {
					params.put("B5", ret.c_openid);
				} else {
					params.put("B5", "");
				}

				// B9 merges the server's cInfo with the channel extinfo, using "" for the latter
				// when ret is null.
				params.put("B9", "extinfo:" + CommonUtil.mergeJsonObjectString(response.cInfo, ret != null ? ret.c_extinfo : ""));
			} else {
				params.put("B5", "");
				params.put("B9", "");
				params.put("B6", "");
			}
			getInstance().reportEvent(eventId, params, (response.ret == 0), true);
		}
	}

	/**
	 * 上报登录使用beacon接口的事件
	 */
	public void reportLogin(String eventId, InnerLoginRet ret) {
		String openid = ret.c_openid;
		String p_openid = ret.p_openid;
		String extinfo = "extinfo:" + ret.c_extinfo;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("B5", openid == null ? "" : openid);
		params.put("B6", p_openid == null ? "" : p_openid);
		params.put("B9", extinfo);
		if (ret.ret != eFlag.SUCC) {
			params.put("B7", String.valueOf(ret.error_code));
			params.put("B8", ret.msg);
		}
		getInstance().reportEvent(eventId, params, (ret.ret == eFlag.SUCC), true);
	}

	/**
	 * 使用beacon接口上报事件
	 */
	public boolean reportEvent(String eventName, HashMap<String, String> params, boolean isSucc, boolean isRealTime) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("B2", String.valueOf(isSucc ? 1 : 0));
		params.put("B1", eventName);
		// This runs before the defaults below, and when no game is set it replaces any B5 and B6
		// from the caller with "".
		addGameParams(params);
		if (!params.containsKey("B7")) {
			params.put("B7", "0");
		}
		if (!params.containsKey("B8")) {
			params.put("B8", "");
		}
		if (!params.containsKey("B9")) {
			params.put("B9", "");
		}
		boolean result = com.tencent.beacon.g.a.a("cosdk_stat", isSucc, 0, -1, params, isRealTime);
		Logger.d("reportEvent id:[" + EventNames.toEventName(eventName) + "],result:" + result + ",isOk:" + isSucc + "; body: " + (params == null ? "" : mapToString(params)));
		return result;
	}

	/**
	 * 外部游戏启动时调用
	 * 每个应用版本首次启动时上报first_start标志
	 */
	public void reportGameStart() {
		//调用之前必须先调StatReporter.getInstance().init

		if (activity == null) {
			Logger.d("ZQW report gamestart activity is null");
		} else {
			//SharedPreferences按应用版本号记录是否已经启动过
			String key = "app_first_start" + DeviceInfo.getAppVersion(activity);
			Logger.d("ZQW preferenceKey:" + key);
			// The flag is stored before the report is sent, so only the first launch of each app
			// version (key "app_first_start" plus the version, e.g. "app_first_start1.2") is
			// reported with B2 = 1. Every later launch sends B2 = 0, so here B2 marks a first
			// start rather than a success.
			if (!SharedPreferencesTool.getBoolean(activity, key, false)) {
				SharedPreferencesTool.putBoolean(activity, key, true);
				getInstance().reportEventWithRetry(EventNames.EVENT_ID_GAME_START, null, true, true);
			} else {
				getInstance().reportEventWithRetry(EventNames.EVENT_ID_GAME_START, null, false, true);
			}
		}
	}

	/**
	 * 使用beacon接口上报事件后如果失败则延迟重试
	 */
	public void reportEventWithRetry(String id, HashMap<String, String> body, boolean isOk, boolean isRealTime) {

		if (body == null) {
			body = new HashMap<>();
		}

		boolean result = reportEvent(id, body, isOk, isRealTime);
		// The copy is taken after reportEvent has filled every field, so the retry resends the
		// same full body without building it again.
		HashMap<String, String> body2 = new HashMap<>(body);

		Logger.d("ZQW report gamestart first failed!try again after 10 second");

		if (!result) {
			// One retry, 10 000 ms later, on statThread's looper.
			RetryHandler handler = new RetryHandler(this, statThread.getLooper(), isOk, body2, isRealTime, id);
			handler.sendEmptyMessageDelayed(0, 10000);
		}
	}

	/**
	 * Before init, appContext is null and no device fields are added. The screen fields B12, B22
	 * and B23 also need the Activity context.
	 */
	private void addDeviceParams(HashMap<String, String> retMap) {
		if (appContext == null) {
			return;
		}
		retMap.put("B10", DeviceInfo.getAppVersion(appContext));
		retMap.put("B11", DeviceInfo.getCpuInfo());
		retMap.put("B13", DeviceInfo.getMacAddress(appContext));
		retMap.put("B14", DeviceInfo.getManufacturer());
		retMap.put("B15", DeviceInfo.getMemTotal());
		retMap.put("B16", DeviceInfo.getModel());
		retMap.put("B17", DeviceInfo.getConnectionType(appContext));
		retMap.put("B18", DeviceInfo.getOsName());
		retMap.put("B19", DeviceInfo.getCurrentApn(appContext));
		retMap.put("B20", urlEncode(DeviceInfo.getOsVersion()));
		retMap.put("B21", DeviceInfo.getMid(appContext));
		retMap.put("B24", DeviceInfo.loadSdkVersion(appContext));
		retMap.put("B25", DeviceInfo.getImei(appContext));
		if (activity != null) {
			retMap.put("B12", DeviceInfo.getScreenDensity(activity));
			retMap.put("B22", DeviceInfo.getScreenHeight(activity));
			retMap.put("B23", DeviceInfo.getScreenWidth(activity));
		}
	}

	/**
	 * A null input becomes "", and a string like "a b" becomes "a+b". If UTF-8 is reported
	 * unsupported, it falls back to the one-argument encode, which uses the platform default
	 * charset.
	 */
	private static String urlEncode(String in) {
		if (in == null) {
			in = "";
		}
		String ret;
		try {
			ret = URLEncoder.encode(in, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			ret = URLEncoder.encode(in);
		}
		return ret;
	}

	/**
	 * 添加游戏和用户参数
	 */
	private void addGameParams(HashMap<String, String> retMap) {
		COSDKGame game = COSDKSystem.getInstance().getGame();
		if (game == null) {
			//游戏信息还未设置时从配置中读取
			String appid = ConfigManager.readValueByKey(appContext, "GLOBAL_APP_ID");
			String cid = ConfigManager.readValueByKey(appContext, "GLOBAL_CHANNEL_ID");
			retMap.put("B3", (cid == null ? "" : cid));
			retMap.put("B4", (appid == null ? "" : appid));
			retMap.put("B6", "");
			retMap.put("B5", "");
		} else {
			String cid = game.getG_cid();
			String appid = game.getP_appid();
			retMap.put("B3", (cid == null ? "" : cid));
			retMap.put("B4", (appid == null ? "" : appid));
			// The local platform login record is loaded at most once and shared by the B5 and B6
			// lookups, and only when either key is missing.
			InnerLoginRet ret = null;
			if (!retMap.containsKey("B5")) {
				ret = new InnerLoginRet();
				COSDKAuth.getInstance().getLocalPlatformLoginRecord(ret);
				retMap.put("B5", ret.c_openid);
			}
			if (!retMap.containsKey("B6")) {
				if (ret == null) {
					ret = new InnerLoginRet();
					COSDKAuth.getInstance().getLocalPlatformLoginRecord(ret);
				}
				retMap.put("B6", ret.p_openid);
			}
		}
		addDeviceParams(retMap);
	}

	/**
	 * Prints B1 to B24 in that fixed order, with "null" for any key that is absent; B25 and any
	 * other keys are left out. A null or empty map returns null rather than "{}".
	 */
	String mapToString(Map<String, String> map) {
		if (map != null && !map.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("{");
			for (int i = 0; i < 24; i++) {
				String key = "B" + (i + 1);
				if (i != 0) {
					builder.append(", ");
				}
				builder.append(key).append("=").append(map.get(key));
			}
			builder.append("}");
			return builder.toString();
		} else {
			return null;
		}
	}
}
