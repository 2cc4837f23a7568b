/*
 * Adapts the MiCommplatform login SDK to the framework's auth interface. init reads the app id,
 * key, screen direction and channel id from config, creates a handler on the framework's
 * background looper and initializes the SDK. init must run before login or logout, which only
 * queue messages to that handler. The handler calls miLogin with a listener that maps the SDK
 * result into an InnerLoginRet for the caller's LoginCallback, while logout always reports that
 * the channel doesn't support it. Lifecycle hooks and setRoleInfo do nothing.
 */
package com.tencent.cosdk.plugin.xiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.module.auth.AuthInterfaceImp;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiLogin extends AuthInterfaceImp {

	/*
	 * 主线程Activity，用于小米SDK资源初始化，登录后界面创建
	 */
	private Activity mActivity = null;
	/*
	 * 渠道配置信息
	 */
	private String c_appid = "";
	private String c_appkey = "";
	/**
	 * Default used when config is missing or the direction is unparsable.
	 */
	private eScreenDir mScreenDir = eScreenDir.LANDSCAPE;

	/*
	 * 小米业务处理线程任务标识
	 */
	private static final int XIAOMI_LOGIN = 1;
	/**
	 * Together with XIAOMI_LOGIN, selects the work HandleInBg runs for a queued message.
	 */
	private static final int XIAOMI_LOGOUT = 2;
	/*
	 * 游戏信息
	 */
	private COSDKGame mGame;
	/*
	 * 系统信息
	 */
	private COSDKSystem mSystem;
	private Handler mUiHandler;
	/*
	 * 后台业务处理handler
	 */
	private Handler mBgHandler;

	private ChannelAuthListener mChannelAuthListener;

	/**
	 * 小米SDK资源初始化，渠道信息初始化
	 */
	@Override
	public void init(Activity activity) {
		// Returning here skips handler creation and SDK init.
		if (activity == null) {
			Logger.e("activity is null");
			return;
		}
		mActivity = activity;

		// 渠道配置初始化
		String appid = ConfigManager.readValueByKey(mActivity,
				"ACCOUNT_APP_ID");
		String appkey = ConfigManager.readValueByKey(mActivity,
				"ACCOUNT_APP_KEY");
		String screenDirString = ConfigManager.readValueByKey(mActivity,
				"GLOBAL_SCREENDIR");
		String g_cid = ConfigManager.readValueByKey(mActivity,
				"GLOBAL_CHANNEL_ID");
		// All four keys must be non-empty; otherwise id and key stay empty, and the SDK is still
		// initialized with them and the default orientation.
		if (CommonUtil.ckIsEmpty(appid) || CommonUtil.ckIsEmpty(appkey)
				|| CommonUtil.ckIsEmpty(screenDirString) || CommonUtil.ckIsEmpty(g_cid)) {
			// The key itself is never logged; *** only marks that it was present.
			Logger.e("read platform info fail. appid:" + appid + ";appkey:"
					+ (CommonUtil.ckIsEmpty(appkey) ? "" : "***") + ";screenDir:" + screenDirString + ";g_cid:"
					+ g_cid);
		} else {
			try {
				// Parsing comes before the assignments, so a non-numeric direction also leaves the
				// id and key empty.
				int screenDir = Integer.parseInt(screenDirString);
				c_appid = appid;
				c_appkey = appkey;
				mScreenDir = eScreenDir.getEnum(screenDir);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Logger.e("read game ScreenDir error; screenDir:" + screenDirString);
			}
		}

		// 创建后台业务处理handler
		Looper looper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
		// Login and logout work runs on this looper, not on the caller's thread.
		mBgHandler = new HandleInBg(looper);

		// 初始化Sdk
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(c_appid);
		appInfo.setAppKey(c_appkey);
		// 设置横竖屏信息
		if (mScreenDir == eScreenDir.LANDSCAPE) {
			// A direction other than landscape or portrait sets no orientation on the app info.
			appInfo.setOrientation(ScreenOrientation.horizontal);
		}
		else if (mScreenDir == eScreenDir.PORTRAIT) {
			appInfo.setOrientation(ScreenOrientation.vertical);
		}
		MiCommplatform.Init(mActivity.getApplication(), appInfo);

	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void login(LoginCallback loginCallback) {
		// Only queues the request; the callback travels in msg.obj and is called later from
		// XiaoMiCallback.
		Message msg = new Message();
		msg.what = XIAOMI_LOGIN;
		msg.obj = loginCallback;

		mBgHandler.sendMessage(msg);
	}

	@Override
	public void logout(LogoutCallback logoutCallback) {
		// Queues logout the same way; the failure result is produced on the background looper.
		Message msg = new Message();
		msg.what = XIAOMI_LOGOUT;
		msg.obj = logoutCallback;

		mBgHandler.sendMessage(msg);
	}

	@Override
	public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {
		this.mChannelAuthListener = channelAuthListener;
	}

	@Override
	public void setRoleInfo(RoleInfo roleInfo) {

	}

	/**
	 * Users match only when both results carry a channel user id and the ids are equal; extinfo
	 * also holds the session id, which changes with each login.
	 */
	@Override
	public boolean isSameUser(InnerLoginRet lastLoginRet,
			InnerLoginRet newLoginRet) {

		if (lastLoginRet == null || newLoginRet == null) {
			return false;
		}
		// 根据渠道用户id来判断是否是同一个用户
		if (lastLoginRet.c_openid == null || newLoginRet.c_openid == null) {
			return false;
		}
		return lastLoginRet.c_openid.equals(newLoginRet.c_openid);
	}

	/*
	 * 业务线程登录操作，包括调起渠道界面
	 */
	private void loginAsync(final LoginCallback loginCallback) {
		// A fresh listener per call binds the SDK result to this call's callback.
		MiCommplatform.getInstance().miLogin(mActivity,
				new XiaoMiCallback(loginCallback));
	}

	/**
	 * 业务线程退出操作，直接返回失败
	 * 
	 * @param logoutCallback
	 *            退出回调接口
	 */
	private void logoutAsync(final LogoutCallback logoutCallback) {

		// 向游戏逻辑层返回失败
		InnerLoginRet loginRet = new InnerLoginRet();
		// Logout is never performed; the message tells the user how to switch accounts from the
		// device settings instead.
		loginRet.ret = eFlag.FAIL;
		loginRet.error_code = ErrorCode.LOGOUT_CHANNEL_NOTSUPPORT;
		loginRet.msg = "小米手机4.0以上的系统，可以在“全部设置-账号-小米云服务”中进行切换；非小米手机可以在“设置-应用管理”中找到“小米服务安全插件”卸载后重新登录即可切换账号。";
		logoutCallback.onLogoutFinished(loginRet);
	}

	/**
	 * 对登录的用户信息进行封装包装成标准的渠道返回信息
	 * 
	 * @param accountInfo
	 *            小米登录用户的基本信息，包括uid，sessionid,nickname
	 * @param loginRet登录结果信息
	 */
	private void transformLoginInfo(MiAccountInfo accountInfo,
			InnerLoginRet loginRet) {

		/*
		 * 渠道信息参数转换 c_openid:用户id c_accesstoken:
		 * 用于验证用户登录信息的字段,token nickname: 渠道用户账号 c_extinfo:
		 * 渠道方特殊信息，以json格式传递
		 */

		String openid = String.valueOf(accountInfo.getUid());
		// The numeric uid becomes the string openid that isSameUser compares; the session id
		// serves as the access token.
		String accesstoken = accountInfo.getSessionId();
		String nickname = accountInfo.getNikename();
		// 拼凑json串
		JSONObject extinfo_json = new JSONObject();
		try {
			// extinfo repeats id, session and nickname as a JSON object under user_id, sessionId
			// and nickname.
			extinfo_json.put("user_id", openid);
			extinfo_json.put("sessionId", accesstoken);
			extinfo_json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String extinfo = extinfo_json.toString();
		// 用户主要信息
		loginRet.c_openid = openid;
		loginRet.c_accesstoken = accesstoken;
		loginRet.c_nickname = nickname;
		loginRet.c_extinfo = extinfo;

		// Logs id and nickname only, not the session token.
		Logger.d("c_openid=" + openid + "\n" + "c_nickname=" + nickname);
	}

	private class HandleInBg extends Handler {
		public HandleInBg(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Unknown message codes are ignored.
			switch (msg.what) {
			case XIAOMI_LOGIN:
				LoginCallback loginCallback = (LoginCallback) msg.obj;
				loginAsync(loginCallback);
				break;
			case XIAOMI_LOGOUT:
				LogoutCallback logoutCallback = (LogoutCallback) msg.obj;
				logoutAsync(logoutCallback);
				break;
			}
		}
	}

	private class XiaoMiCallback implements OnLoginProcessListener {
		private LoginCallback mCallback;

		public XiaoMiCallback(LoginCallback callback) {
			this.mCallback = callback;
		}

		/*
		 * 信息转换
		 */
		@Override
		public void finishLoginProcess(int code, MiAccountInfo userInfo) {
			InnerLoginRet loginRet = new InnerLoginRet();
			// Code 0 is success; -18006, per its message, means a login is already in progress;
			// any other code is a generic failure, e.g. -1 gives channel:xiaomi
			// channel_erroe_code:-1 channel_error_msg:Login XiaoMi fail.
			switch (code) {
			case -18006:
				// 登录请求已发出，正在登录中,请勿重复调用登录
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = ErrorCode.LOGIN_CHANNEL_FAIL;
				loginRet.msg = "channel:xiaomi"
						+ " " + "channel_erroe_code:" + code + " "
						+ "channel_error_msg:" + "Logining Xiaomi，don't login again";
				break;
			case 0:
				transformLoginInfo(userInfo, loginRet);
				loginRet.ret = eFlag.SUCC;
				loginRet.msg = "Login XiaoMi success";
				break;
			default:
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = ErrorCode.LOGIN_CHANNEL_FAIL;
				loginRet.msg = "channel:xiaomi" + " "
						+ "channel_erroe_code:" + code + " "
						+ "channel_error_msg:" + "Login XiaoMi fail";
			}

			// Without a callback the result is only logged.
			if (mCallback != null) {
				mCallback.onLoginFinished(loginRet);
			} else {
				Logger.d("XiaoMi LoginCallback is null!");
			}
		}

	}
}
