/*
 * Hosts the Unity player inside a NativeActivity and connects it to COSDKApi. onCreate builds the
 * player view, then creates a WGObserver and registers it through initCOSDK. The lifecycle
 * callbacks below are forwarded to COSDKApi, and to the player for pause, resume, focus and
 * configuration. WGObserver's static methods reach this activity through
 * UnityPlayer.currentActivity. Quitting and destruction both end the process with a one-second
 * timer.
 */
package com.tencent.bigbang.mi;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.bigbang.R;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.RoleInfo;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerNativeActivity extends NativeActivity {

	/**
	 * Read once by the static initializer to decide whether to load the native library; when true,
	 * initCOSDK also skips registering the listener.
	 */
	public static boolean IS_TEST_JNI = false;

	WGObserver m_ObServer = null;
	public String m_nOfferID = "1000000749";

	private static android.content.res.AssetManager m_assetManager = null;

	private static final int BUTTON_HEIGHT = 60;

	static {
		// Runs once when the class loads, so setting IS_TEST_JNI afterwards does not load the
		// library.
		if (IS_TEST_JNI) {
			try {
				System.loadLibrary("COSDKJNIDemo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static public android.content.res.AssetManager GetAssetManager() {
		return m_assetManager;
	}

	/**
	 * Needs m_ObServer already created, as onCreate does, or setListener receives null; role info
	 * starts as the getRoleInfo placeholders until SetRloeInfo replaces it.
	 */
	private void initCOSDK() {
		COSDKApi.init(this);
		setRoleInfoTest();
		if (!IS_TEST_JNI) {
			COSDKApi.setListener(m_ObServer);
		}
	}

	private void setRoleInfoTest() {
		RoleInfo roleInfo = getRoleInfo();
		COSDKApi.setRoleInfo(roleInfo);
	}

	/**
	 * Replaces the start-up role with the caller's values; each argument is copied into a fresh
	 * RoleInfo unchanged, nulls included.
	 */
	public void SetRloeInfo(
		String server_id,
		String server_name,
		String user_lv,
		String user_party,
		String user_race,
		String user_roleid,
		String user_rolename,
		String user_vip)
	{
		RoleInfo role_info = new RoleInfo();
		role_info.server_id = server_id;
		role_info.server_name = server_name;
		role_info.user_lv = user_lv;
		role_info.user_party = user_party;
		role_info.user_race = user_race;
		role_info.user_roleid = user_roleid;
		role_info.user_rolename = user_rolename;
		role_info.user_vip = user_vip;
		COSDKApi.setRoleInfo(role_info); 
	}

	/**
	 * Builds a new RoleInfo with fixed values on each call; initCOSDK and
	 * WGObserver.RechargeBuyOneCoSDK both use it.
	 */
	public RoleInfo getRoleInfo() {
		RoleInfo role_info = new RoleInfo();
		role_info.server_id = "0";
		role_info.server_name = "1Zone";
		role_info.user_lv = "1";
		role_info.user_party = "1";
		role_info.user_race = "1";
		role_info.user_roleid = "1";
		role_info.user_rolename = "1";
		role_info.user_vip = "1";
		return role_info;
	}

	public void displayInfoDialog(String title, String info) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(info);
		alert.show();
	}

	protected UnityPlayer mUnityPlayer; // don't change the name of this
										// variable; referenced from native code

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added, hence before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Passing null clears the surface callback NativeActivity installs, leaving the window's
		// surface to the player view set below.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// Player settings decide full screen; a missing hide_status_bar key counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();

		m_assetManager = getAssets();

		m_ObServer = new WGObserver();
		m_ObServer.SetContext(this);

		_Log("begin init COSDK");
		initCOSDK();

		Utility.init(playerView.getContext().getApplicationContext());
		Utility.dtLog("MSDK onCreate");
	}

	String GetPackageName() {

		return getPackageName();
	}

	void _Log(String logStr) {
		Utility.dtLog(logStr);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// For some reason the multiple keyevent type is not supported by the ndk.
	// Force event injection by overriding dispatchKeyEvent().
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	// ///////////////////////////////////////////////////
	// when android back press
	// ///////////////////////////////////////////////////
	private Timer _quitTimer = null;

	/**
	 * Sends OnAppQuit to the game's GlobalObject, then kills the process 1000 ms later, giving the
	 * game one second to react; if sending throws, no kill is scheduled.
	 */
	private void quitImpl() {
		try {
			UnityPlayer.UnitySendMessage("GlobalObject", "OnAppQuit", "");
			_quitTimer = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			};
			_quitTimer.schedule(tt, 1000);
		} catch (Exception e) {
		}
	}

	/**
	 * Two-button prompt: yes runs quitImpl and no only dismisses; errors while building the dialog
	 * are logged, not thrown.
	 */
	private void quitPrompt(int msg) {
		try {
			AlertDialog.Builder prompt = new AlertDialog.Builder(this);
			prompt.setTitle(msg);
			prompt.setPositiveButton(R.string.quit_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							quitImpl();
						}
					});
			prompt.setNegativeButton(R.string.quit_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			prompt.show();
		} catch (Exception ep) {
			Utility.dtLog(ep.toString());
		}
	}

	/**
	 * With isSingleButton the only button dismisses, as the low-memory warning uses; otherwise it
	 * matches the two-button overload but lets exceptions propagate.
	 */
	private void quitPrompt(int msg, boolean isSingleButton) {
		AlertDialog.Builder prompt = new AlertDialog.Builder(this);
		prompt.setTitle(msg);
		if (isSingleButton) {
			prompt.setPositiveButton(R.string.quit_confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			prompt.setPositiveButton(R.string.quit_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							quitImpl();
						}
					});
			prompt.setNegativeButton(R.string.quit_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		prompt.show();
	}

	/**
	 * Never calls super, so back does not finish the activity by itself; only a nonzero
	 * COSDKApi.exit result shows the quit prompt. Posting to the UI thread lets
	 * WGObserver.PromptQuit call this from another thread.
	 */
	@Override
	public void onBackPressed() {
		UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int code = COSDKApi.exit();
				if (code != 0) {
					quitPrompt(R.string.quit_title);
				}
			}
		});
	}
	
	@Override
	protected void onRestart() {
		// COSDKApi sees each lifecycle event before the framework does, except onNewIntent, where
		// super runs first.
		COSDKApi.onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onPause() {
		COSDKApi.onPause(this);
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onStart() {
		COSDKApi.onStart(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		COSDKApi.onResume(this);
		super.onResume();
		mUnityPlayer.resume();
	}
	
	@Override
	protected void onStop() {
		COSDKApi.onStop(this);
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		COSDKApi.onActivityResult(requestCode, resultCode , data);
		super.onActivityResult(requestCode, resultCode , data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		COSDKApi.onNewIntent(intent);
	}
	
	// //////////////////////////////////////
	// when destroy
	// //////////////////////////////////////
	@Override
	protected void onDestroy() {
		// Destroying the activity always schedules a process kill one second later; _quitTimer is
		// replaced without cancelling any timer quitImpl started.
		COSDKApi.onDestroy(this);
		Utility.dtLog("Cosdk onDestroy");
		super.onDestroy();
		_quitTimer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		};
		_quitTimer.schedule(tt, 1000);
	}

	// ///////////////////////////////////////////////////
	// warn the user when available memory is low
	// ///////////////////////////////////////////////////
	public void checkLowMemory() {
		// Example: 100 MB free is below the 134,217,728-byte (128 MB) threshold, so the
		// single-button warning is posted to the UI thread; at or above it nothing happens.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		if (mi.availMem < 128 * 1024 * 1024) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					quitPrompt(R.string.low_memory, true);
				}
			});
		}
	}

	// versionName + "." + versionCode from AndroidManifest.xml
	public String getVersion() {
		// Example: versionName 2.1 with versionCode 15 gives 2.1.15; any lookup error returns the
		// fallback 1.0.0.0.
		String version = "1.0.0.0";
		try {
			PackageInfo pkg = getPackageManager().getPackageInfo(
					getApplication().getPackageName(), 0);
			String pkgVersionName = pkg.versionName;
			int pkgVersionCode = pkg.versionCode;
			version = pkgVersionName + "." + pkgVersionCode;
		} catch (Exception e) {
			Utility.dtLog(e.toString());
		}
		return version;
	}

	/**
	 * Returns 2 only if the lookup throws, including when the manifest has no meta-data; meta-data
	 * lacking APP_GLOABL_CFG yields 0 from Bundle.getInt.
	 */
	public int GetAppGlobalCfg() {
		int G_Cfg = 2; 
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			G_Cfg = appInfo.metaData.getInt("APP_GLOABL_CFG");
		} catch (Exception e) {
			Utility.dtLog(e.toString());
		}

		return G_Cfg;
	}

	/**
	 * A failed lookup and a missing APP_WAIFASDK_CFG key both give 0.
	 */
	public int IsWaiFaSDK() {
		int isWaiFaSDK = 0; 
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			isWaiFaSDK = appInfo.metaData.getInt("APP_WAIFASDK_CFG");
		} catch (Exception e) {
			Utility.dtLog(e.toString());
		}

		return isWaiFaSDK;
	}
}
