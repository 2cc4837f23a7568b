/*
 * Connects the game and COSDKApi in both directions. Static methods forward login, logout, payment
 * and role data to the SDK, or to the activity found through UnityPlayer.currentActivity. The
 * COSDKListener callbacks turn SDK results into small JSON strings and send them to the game's
 * GlobalObject with UnitySendMessage. Static fields hold process-wide state; m_LastOpenID carries
 * the last successful login between callbacks so that an account switch can be detected.
 */
package com.tencent.bigbang.mi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.COSDKListener;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.api.PayRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.io.File;

public class WGObserver implements COSDKListener {

	 public static String s_pf;
	 public static String s_pfKey;
	 public static int s_channelId;
	 public static int s_platform;
	 public static String s_openId;
	 public static String s_accessToken;
	 public static String s_payToken;
	 
	
	 /**
	  * When true, DisplayLogWindow shows a dialog; like every cast below, it throws
	  * ClassCastException if the current activity is not a UnityPlayerNativeActivity.
	  */
	 static boolean m_bLogWindow = true;
	 static void DisplayLogWindow(String title, String info) {
		if (m_bLogWindow) {
			((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
					.displayInfoDialog(title, info);
		}
	}

	 static Context m_Context = null;
	 public void SetContext(Context c) {
		m_Context = c;
	}

	 public static void WGInit(int buildCfg) {
		Utility.dtLog("COSDK WGInit");
		return ;
	}
	 

	 /**
	  * Ignores both arguments and starts a COSDKApi login; results arrive through OnLoginNotify
	  * when this class is the registered listener.
	  */
	 public static void WGAuth(int platform, boolean force) {
		Utility.dtLog("COSDK WGAuth");
        COSDKApi.login("dummy");
	}

	 public static void WGInviteWX(int platform, String title, String desc, String gameUrl,
			byte[] data, int datalen) {
		return;
	}

	 public static void WGInvite(int platform, String title, String desc, String gameUrl, String iconUrl) 
	{
		return;
	}

	 public static void WGShareWX(int platform, byte[] data, int datalen,
			int ntype) {
		return;
	}

	 public static void WGShare(int platform, String imgPath, int ntype) {
		return;
	}

	 public static void WGOpenUrl(String url) {
		return;
	}

	 public static void WGFeedback(String body) {
		return;
	}

	 public static void WGExit() {
		Utility.dtLog("COSDK WGExit");
		return;
	}

	

   /**
    * Empty until the first successful login and updated only on success, so a failed login keeps
    * the previous account for the switch check.
    */
   public static String m_LastOpenID = "";

	 @Override
	 public void OnLoginNotify(LoginRet ret) {
		Logger.d("COSDK OnLoginNotify " + ret.toString());
		int flag;
		// Example: last ID A and new ID B sends ClearSwitchUserInfo; an empty last ID, as on the
		// first login, sends nothing extra.
		if (ret.ret == eFlag.SUCC) {
			flag = 1;
			// a different account than the last login: tell the game to drop the old user's data
			if( m_LastOpenID != null && !m_LastOpenID.equals("") && !m_LastOpenID.equals(ret.p_openid) ){
				Logger.d("COSDK OnLoginNotify m_LastOpenID " + m_LastOpenID);
			    UnityPlayer.UnitySendMessage("GlobalObject", "ClearSwitchUserInfo", "");
			}
			m_LastOpenID = ret.p_openid;
		} else {
			// On failure the game first gets OnAuthReturnFail with {"flag":error_code}, then the
			// same OnAuthReturnWaiFa message as on success but with m_flag 0.
			flag = 0;
			String jsonerrMsg = "{" + "\"flag\":" + ret.error_code
					+ "}";
			Logger.d("COSDK OnLoginNotify error " + jsonerrMsg);
			UnityPlayer.UnitySendMessage("GlobalObject", "OnAuthReturnFail",
					jsonerrMsg);
		}
		
		// String values are quoted as JSON strings, so a quote in a nickname or URL is escaped.
		String jsonMsg = "{" + "\"m_flag\":" + flag + "," + "\"m_error_code\":"
				+ ret.error_code + "," + "\"m_openid\":" + JSONObject.quote(ret.p_openid) + "," 
				+ "\"m_accessToken\":" + JSONObject.quote(ret.p_accesstoken) + ","+ "\"m_nickname\":" + JSONObject.quote(ret.p_nickname) 
				+ "," + "\"m_avatarurl\":" + JSONObject.quote(ret.p_avatar) + "," + "\"m_channelId\":" + COSDKApi.getChannelID()
				+ "," + "\"m_deviceInfo\":" + JSONObject.quote(ret.p_device_info) + "}";
		   Logger.d("COSDK OnLoginNotify " + jsonMsg);
		UnityPlayer.UnitySendMessage("GlobalObject", "OnAuthReturnWaiFa",
				jsonMsg);
	}

	/**
	 * Sends the same empty OnLogOutWaifa message whatever the result; only the log lines differ.
	 */
	@Override
	public void OnLogoutNotify(LogoutRet ret) {
		Logger.d("Logout " + ret.toString());
        Logger.d("COSDK ret.toString() +errocode = "+ ret.error_code);
		if (ret.ret == eFlag.SUCC) {
			Logger.d("Logout notify error " + ret.error_code);
			UnityPlayer.UnitySendMessage("GlobalObject", "OnLogOutWaifa", "");
		} else {
			UnityPlayer.UnitySendMessage("GlobalObject", "OnLogOutWaifa", "");
		}
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Logger.d("pay notify " + ret.toString());
		int flag;
		String diamond = "0";
		String diamondLeft = "0";
		if (ret.ret == eFlag.SUCC) {
			// Code 0 means success and 1 failure; the amounts sent are always "0".
			flag = 0;
		} else {
			flag = 1;
		}
		// Example: a failed payment yields {"code":1,"num":0,"state":0}; failure details are
		// logged only after the game is notified.
		String resMsg = "{" + "\"code\":" + flag + "," + "\"num\":"
				+ diamond + "," + "\"state\":" + diamondLeft + "}";
		UnityPlayer.UnitySendMessage("GlobalObject", "OnRechargeReturn",
				resMsg);
	    if (ret.ret != eFlag.SUCC){
		Logger.d("COSDK error pay notify msg = " + ret.msg + " errorcode= " + ret.error_code + " order = " + ret.pay_order );
	   }
	}

	/**
	 * On SUCC, page_ret 3 finishes the current activity, 4 exits the process, and any other value
	 * does nothing; FAIL always exits; other results are ignored.
	 */
	@Override
	public void OnPageClosed(PageRet ret) {
		
		Logger.d("COSDK OnPageClosed " + ret.page_ret + " ret=  " + ret.ret);
		switch(ret.ret){
		case SUCC:
            if ( ret.page_ret == 2){
			
            } else if( ret.page_ret == 3  ){
            	((UnityPlayerNativeActivity) UnityPlayer.currentActivity).finish();
            } else if( ret.page_ret == 4  ) {
            	System.exit(0);
            }
			break;
		case FAIL:
			System.exit(0);
			break;
		default:
			break;
	
		}
		return;
	}


	 
	 public static void Recharge() {
		return;
	}

	 
	 /**
	  * Of the arguments, only pay_order, pay_fee, pay_model, pay_time, product_count,
	  * gift_product_count and server_secret reach COSDKApi.pay; channel 10, product ID 1, the
	  * placeholder role and an empty extra-info string are fixed here.
	  */
	 public static void RechargeBuyOneCoSDK(int pay_model, String pay_order, String server_secret, String product_code,
		String product_name,int pay_fee, int product_price, int product_count,  int pay_ratio,  int gift_product_count, String pay_time) 
	{
		Utility.dtLog("Waifa RechargeBuyOneCoSDK: pay_order:" + pay_order + " pay_time:"+ pay_time);       

		Logger.d("cosdk pay");
		
		String t_encodeProductNm = "";
		
		int payChannelId = 10;
		String t_productId = "1";
	
		// The caller's product_name is replaced by a fixed literal decoded as UTF-8; if decoding
		// threw, the caller's value would be kept.
		try { 
		   t_encodeProductNm = "钻石";
		   byte []b1 = t_encodeProductNm.getBytes(); 
		   product_name = new String(b1, "UTF-8"); 
		   Utility.dtLog("Waifa RechargeBuyOneCoSDK: product_name:" + product_name);       		   
		}catch(Exception ex){} 
		
		
		RoleInfo role_info = ((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.getRoleInfo();
		
		String c_extinfo = "";

		COSDKApi.pay(pay_order , pay_fee , pay_model, payChannelId, pay_time, t_productId, product_name, 10,
				product_count, gift_product_count, role_info, server_secret, c_extinfo,"dummy");
	}


	/**
	 * Returns the current time in milliseconds as text, since the prefix is empty; for example,
	 * 123456789 ms gives 123456789.
	 */
	private static String createGamePayOrder(String strPlatform) {
		long timeFlag = System.currentTimeMillis();
		String prefix = "";

		return prefix + timeFlag;
	}

	 /**
	  * A null path, or one that is not an existing regular file, does nothing; NEW_TASK is set so
	  * the installer opens in its own task.
	  */
	 public static void InstallApk(String apkPath) {
		
		if (apkPath == null) {
			return;
		}
		File apkFile = new File(apkPath);
		if (apkFile.exists() && apkFile.isFile()) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UnityPlayer.currentActivity.startActivity(intent);
		}
		return;
	}

	 /**
	  * Reuses the back-button flow, whose runOnUiThread makes calling from a non-UI thread
	  * workable.
	  */
	 public static void PromptQuit() {

		((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.onBackPressed();
	}

	 public static void CheckLowMemory() {
		((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.checkLowMemory();
	}

	 public static String getAppVersion() {
		return ((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.getVersion();
	}

	 public static int GetAppGlobalCfg() {
		return ((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.GetAppGlobalCfg();
	}
	
	 public static int IsWaiFaSDK() {
		return ((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
				.IsWaiFaSDK();
	}

   /**
    * Passes the role fields unchanged to the activity, which hands them to COSDKApi.setRoleInfo.
    */
   public static void SetRloeInfo(
		String server_id,
		String server_name,
		String user_lv,
		String user_party,
		String user_race,
		String user_roleid,
		String user_rolename,
		String user_vip)
   {
  	    ((UnityPlayerNativeActivity) UnityPlayer.currentActivity)
		.SetRloeInfo(server_id, server_name, user_lv, user_party, user_race, user_roleid, user_rolename, user_vip);
   }

    public static void RechargeBuyOne(String strCount) {
		return;
	}

	public static void WGLogOutWaifa() {
		Utility.dtLog("COSDK WGLogOutWaifa");
        COSDKApi.logout("dummy");
	}
	

	 public static int WGGetLoginRecord() {
		return 0;
	 }
 
	/**
	 * Each figure is the HardwareCheck value scaled by 0.001 and truncated toward zero; for
	 * example, a frequency of 1800500 becomes 1800.
	 */
	public static void RequestAndroidHWInfo() {
		int iCoreCount = HardwareCheck.getNumCores();
		int iCoreFreq = (int) (0.001 * HardwareCheck.getCpuFrequence());
		int iMemory = (int) (0.001 * HardwareCheck.getTotalRAM());
		String jsonMsg = "{" + "\"CoreCount\":" + iCoreCount + ","
				+ "\"CoreFreq\":" + iCoreFreq + ",\"TotalMemory\":" + iMemory
				+ "}";
		Log.i("HWINFO", "HWInfo = " + jsonMsg);
		UnityPlayer.UnitySendMessage("GlobalObject", "OnAndroidHWRespone",
				jsonMsg);
	}
}
