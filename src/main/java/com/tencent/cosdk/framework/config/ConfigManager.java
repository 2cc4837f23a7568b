/*
 * Reads settings from properties-format files packed in the app's assets, chiefly COSDKconfig.ini.
 * Each static read opens and parses the asset again; only the service URL is kept, in
 * cachedDomain, which getConfigDomain and isReleaseEnv share. The two-argument readValueByKey
 * falls back from unset pay keys to the matching account keys and decrypts values whose key
 * contains "_KEY". The instance side is a lazily built singleton whose init stores a Context for
 * getValueFromAssetsFile, so init must run before that method is called.
 */
package com.tencent.cosdk.framework.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.cosdk.libware.secrets.Secrets;
import com.tencent.cosdk.libware.secrets.ValueCipher;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigManager {
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * to a half-built object.
	 */
	private static volatile ConfigManager instance = null;

	// 运营提供的配置文件名
	private static String configFileName = "COSDKconfig.ini";

	// 实时获取的设备或安装信息
	public static String INFO_FILENAME = "COSDKinfo.ini";

	// =====================COSDK监听配置变化的模块查询的key
	/** 模块名 */
	public static final String COSDK_CONFIG_MODULE_NAME="module";
	/** 配置名 */
	public static final String COSDK_CONFIG_MODULE_CONFIG="config";
	/** 配置是否有改变 */
	public static final String COSDK_CONFIG_CHANGED="config_changed";

	

	// =====================以下为配置文件中的键，请与文档配置键值保持同步
	/** * 应用内替换的控件 */
	public static final String KEY_SPLASH_ON_OR_OFF="SPLASH_ON_OR_OFF";
	/** * 应用内替换的控件 */
	public static final String KEY_SPLASH_RES_NAME="SPLASH_RES_NAME";
	/** * 应用内替换的控件 */
	public static final String KEY_SPLASH_RES_FD="SPLASH_RES_FD";
	/** * 应用内替换的控件 */
	public static final String KEY_SPLASH_TIME="SPLASH_TIME";

	/** * 全局配置 通知渠道参数读取 */
	public static final String KEY_GLOBAL_CID="GLOBAL_CHANNEL_ID";
	/** * 全局配置 通知角色ID参数读取 */
	public static final String KEY_GLOBAL_APPID="GLOBAL_APP_ID";
	/** * 全局配置 通知角色KEY参数读取 */
	public static final String KEY_GLOBAL_APPKEY="GLOBAL_APP_KEY";
	/** * 全局配置 请求服务器地址参数读取 */
	public static final String KEY_COSDK_URL="COSDK_URL";
	/** * 全局配置 日志输出开关 */
	public static final String NEED_LOCAL_LOG="localLog";
	/** * 全局配置 加密 */
	public static final String KEY_ENCRYPT="ENCRYPT";
	/** * 全局配置 游戏引擎Cocos2D */
	public static final String VALUE_ENGINE_TYPE_COCOS2D="Cocos2D";
	/** * 全局配置 游戏引擎Unity3D */
	public static final String VALUE_ENGINE_TYPE_UNITY3D="Unity3D";
	/** * 全局配置 游戏引擎其他 */
	public static final String VALUE_ENGINE_TYPE_OTHERS="Others";
	/** * 全局配置 屏幕方向 */
	public static final String KEY_GLOBAL_SCREENDIR="GLOBAL_SCREENDIR";
	/** * 全局配置 游戏引擎 */
	public static final String KEY_ENGINE_TYPE="ENGINE_TYPE";

	/** * 支付配置 */
	public static final String KEY_PAY_ID="PAY_CHANNEL_ID";
	/** * 支付配置 */
	public static final String KEY_PAY_APPID="PAY_APP_ID";
	/** * 支付配置 */
	public static final String KEY_PAY_APPKEY="PAY_APP_KEY";

	/** * 账户配置 */
	public static final String KEY_ACCOUNT_ID="ACCOUNT_CHANNEL_ID";
	/** * 账户配置 */
	public static final String KEY_ACCOUNT_APPID="ACCOUNT_APP_ID";
	/** * 账户配置 */
	public static final String KEY_ACCOUNT_APPKEY="ACCOUNT_APP_KEY";
	// ====================

	private Context context;

	/**
	 * Cache of the COSDK_URL value. It is refilled only while empty, so if the key is missing the
	 * asset is re-read on every call.
	 */
	private static String cachedDomain = "";

	/**
	 * 获取域名
	 * 
	 * @param cx
	 * @return
	 */
	public static String getConfigDomain(Context cx) {
		// The first call reads the asset. Later calls return the cached string until it is empty
		// again.
		if (CommonUtil.ckIsEmpty(cachedDomain)) {
			cachedDomain = readValueByKey(cx, KEY_COSDK_URL);
		}

		return cachedDomain;
	}
	
	
	/**
	 * Swaps a pay key for its account counterpart only when the pay key is absent from the loaded
	 * file. For example, asking for PAY_APP_ID in a file that defines only ACCOUNT_APP_ID returns
	 * ACCOUNT_APP_ID. Any other key is returned unchanged.
	 */
	private static String resolveKey(String key, Properties prop) {
		// 未设置PAY_CHANNEL_ID时，使用ACCOUNT_CHANNEL_ID
		if (KEY_PAY_ID.equals(key)) {
			if (!prop.containsKey(KEY_PAY_ID)) {
				key = KEY_ACCOUNT_ID;
			}
		}
		// 未设置PAY_APP_ID时，使用ACCOUNT_APP_ID
		else if (KEY_PAY_APPID.equals(key)) {
			if (!prop.containsKey(KEY_PAY_APPID)) {
				key = KEY_ACCOUNT_APPID;
			}
		}
		// 未设置PAY_APP_KEY时，使用ACCOUNT_APP_KEY
		else if (KEY_PAY_APPKEY.equals(key)) {
			if (!prop.containsKey(KEY_PAY_APPKEY)) {
				key = KEY_ACCOUNT_APPKEY;
			}
		}

		return key;
	}

	/**
	 * 获取特定key值的内容
	 * 
	 * @param cx
	 * @param key
	 * @return
	 */
	public static String readValueByKey(Context cx, String key) {
		InputStream is = null;
		String value = "";
		try {
			is = cx.getResources().getAssets()
					.open(configFileName);

			Properties prop = new Properties();
			prop.load(is);
			is.close();
			// The fallback key replaces key here, so the log message and the later "_KEY" test
			// both use the key that was actually looked up.
			key = resolveKey(key, prop);
			// With the "" default, a missing key and an empty value take the same branch below and
			// both yield "".
			value = prop.getProperty(key, "");
			if (value == null || value.length() == 0) {
				Logger.d("no key: " + key);
				value = "";
			} else {
				// 是否加密选项配置
				String encrypt=prop.getProperty(KEY_ENCRYPT, "1");

				// ENCRYPT defaults to "1" when absent, so decryption is on unless the file sets
				// ENCRYPT to some other non-empty value. An empty ENCRYPT fails the length check
				// and also turns it off.
				if(encrypt!=null&&encrypt.length()!=0&&"1".endsWith(encrypt)){
					// Only values under key names containing "_KEY" are decrypted, for example
					// GLOBAL_APP_KEY or the ACCOUNT_APP_KEY fallback. IDs and URLs are returned as
					// stored.
					if(key.contains("_KEY")){
					value = ValueCipher.decrypt(new String(Secrets.keyPart2),
							value.trim());
					}
				}
				// The trim runs after decryption as well, so whitespace around the decrypted text
				// is removed too.
				value = value.trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.w("Please check your "  + "COSDKconfig.properties file under /assets/");
			value = "";
		}
		return value;
	}

	public static String getAppName(Context context) {
		String appName = "";
		
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appName;
	}

	/**
	 * 获取特定key值的内容
	 * 
	 * @param cx
	 * @param key
	 * @return
	 */
	public static String readValueByKey( Context cx,  String name ,String key) {
		// Unlike the two-argument form, this overload reads any named asset, does not fall back
		// from pay keys to account keys, and never decrypts.
		InputStream is = null;
		String value = "";
		try {
			is = cx.getResources().getAssets().open(name);

			Properties prop = new Properties();
			prop.load(is);
			is.close();
			value = prop.getProperty(key, "");
			if (value == null || value.length() == 0) {
				Logger.d("no key: " + key);
				value = "";
			} else {
				value = value.trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.w("Please check your "+name + " file under /assets/");
			value = "";
		}
		return value;
	}

	/**
	 * 判断是否是发布环境
	 * 
	 * @param cx
	 * @return
	 */
	public static boolean isReleaseEnv(Context cx) {

		boolean isRelease = false;
		// Shares the same lazy fill as getConfigDomain, so whichever of the two runs first loads
		// the URL.
		if (CommonUtil.ckIsEmpty(cachedDomain)) {
			cachedDomain = readValueByKey(cx, KEY_COSDK_URL);
		}

		if (!(TextUtils.isEmpty(cachedDomain))
				&& (cachedDomain.trim().equals("http://api.sdkconfig.example") || cachedDomain
						.trim().equals("api.sdkconfig.example"))) {
			isRelease = true;
		}

		return isRelease;
	}

	/**
	 * 判断配置文件是否包含某个key
	 * 
	 * @param cx
	 * @param key
	 * @return
	 */
	public static boolean isContainsKey(Context cx, String key) {
		// An empty key, or a failure to open or parse the asset, yields false. The key is checked
		// as given, with no pay-to-account fallback.
		if (!TextUtils.isEmpty(key)) {
			InputStream is = null;
			try {
				is = cx.getResources().getAssets().open(configFileName);

				Properties prop = new Properties();
				prop.load(is);
				is.close();
				return prop.containsKey(key);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads from both creating it.
	 */
	public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }
	
	
	public ConfigManager() {
	}

	/**
	 * Stores the Context for later instance calls. The getMid result is not kept here.
	 */
	public void init(Context context) {
		this.context = context;
		// 初始化信息
		DeviceInfo.getMid( context);
	}
	
	
	/**
	 * Relies on init having set context. An open or parse failure returns the literal "error",
	 * while a missing key returns "", so callers can tell the two apart.
	 */
	public String getValueFromAssetsFile(String key, String filename) {
        Properties p = new Properties();
        try {
            InputStream is = context.getResources().getAssets().open(filename);
            p.load(is);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            Logger.e("read assets/" + filename + " error");
            return "error";
        }
        return p.getProperty(key, "");
    }


	
}
