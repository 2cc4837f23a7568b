/*
 * Gathers device, app and network facts from Android system services, Build fields and files under
 * /proc and /sys, and buildDeviceQuery joins them into one "&"-separated query string. Most
 * getters cache their result in a static field the first time it is non-empty and never refresh
 * it. Network type, APN, CPU details and the mid are looked up again on each call. The three
 * screen getters share one fill step, so the first of them to run fills width, height and density
 * together.
 */
package com.tencent.cosdk.framework.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.mid.api.MidService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class DeviceInfo {

    /**
     * Static caches shared by all callers. Each holds "" until first filled, and the getters use
     * that empty state to decide whether to query again.
     */
    private static String screenWidth = "";
    private static String screenHeight = "";
    private static String screenDensity = "";
    private static String appVersion = "";
    private static String memTotal = "";
    private static String macAddress = "";
    private static String sdkVersion = "";
    private static String imei = "";

    /**
     * Content URI of the preferred APN row, read by getProxy to find a proxy for "#777" CDMA
     * connections.
     */
    private static final Uri preferApnUri =
            Uri.parse("content://telephony/carriers/preferapn");

    public DeviceInfo() {
    }

    /**
     * 获取设备信息
     *
     * @param a Activity上下文
     * @return
     */
    public static String buildDeviceQuery(Activity a) {
        // The fields are joined with "&" in a fixed order; the OS version, manufacturer and model
        // are URL-encoded, and other values go in as they are.
        StringBuilder builder = new StringBuilder();
        builder.append("device_app_ver=" + getAppVersion(a) + "&");// 游戏客户端版
        builder.append("device_cpu=" + getCpuInfo() + "&");// cpu信息
        builder.append("device_dpi=" + getScreenDensity(a) + "&");// 屏幕像素密度
        builder.append("device_mac=" + getMacAddress(a) + "&");// mac地址
        builder.append("device_manufacturer=" + urlEncode(getManufacturer()) + "&");// 手机制造商

        builder.append("device_mem=" + getMemTotal() + "&");// 内存信息
        builder.append("device_model=" + urlEncode(getModel()) + "&");// 手机型号信息
        builder.append("device_net=" + getConnectionType(a) + "&");// 网络连接类型
        builder.append("device_os=" + getOsName() + "&");// 系统名称，安卓、苹果等
        builder.append("device_sp=" + getCurrentApn(a) + "&");// 网络信息
        builder.append("device_sys_ver=" + urlEncode(getOsVersion()) + "&");// 系统版本
        builder.append("device_id=" + getMid(a) + "&");// 设备mid
        builder.append("device_screen_height=" + getScreenHeight(a) + "&");
        builder.append("device_screen_width=" + getScreenWidth(a) + "&");
        builder.append("device_sdk_ver=" + getSdkVersion() + "&");// sdk版本
        builder.append("device_imei=" + getImei(a));// 设备imei
        return builder.toString();

    }

    /**
     * 获取设备的imei
     * @param mContext
     * @return
     */
    public static String getImei(Context mContext) {
        // Queried only while the cache is empty and a Context is given. A null Context returns the
        // cached value, which is "" before any successful read.
        if (CommonUtil.ckIsEmpty(imei)) {
            if (mContext != null) {
                TelephonyManager tm = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A result that is empty is normalized to "". The next call then queries the
                // TelephonyManager again, because the cache is still empty.
                imei = tm.getDeviceId();
                if (CommonUtil.ckIsEmpty(imei)) {
                    imei = "";
                }
            }
        }
        return imei;
    }

    /**
     * Maps the mobile subtype to "2G", "3G" or "4G". NETWORK_TYPE_UNKNOWN, any subtype not listed,
     * and a null input all give "".
     */
    private static String getMobileNetworkGeneration(NetworkInfo ni) {
        if (null == ni)
            return "";
        switch (ni.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "";
        }
    }

    /**
     * Matches the lowercased extra info against known APN prefixes, first match wins, and returns
     * the short name. For example, "CMNET.Something" becomes "cmnet". A name with no matching
     * prefix is returned lowercased as is, and a null NetworkInfo or null extra info gives "".
     */
    private static String parseApnName(NetworkInfo networkInfo, Context context) {
        String netWorkAccess = "";
        if (networkInfo == null) {
            netWorkAccess = "";
        } else if (networkInfo != null && networkInfo.getExtraInfo() != null) {
            String tempName = networkInfo.getExtraInfo();
            // Lowercasing with a fixed locale keeps the prefix tests below independent of the
            // device's default locale.
            tempName = tempName.toLowerCase(Locale.CHINA);
            // 未匹配到已知接入点时返回原始名称
            netWorkAccess = tempName;
            Logger.e("ApnInfo", "extraInfo:" + tempName);
            // The order of tests matters where prefixes overlap. "uniwap" and "ctwap" are tested
            // before the bare "wap" can match, and names such as "wap.x" fall through to "wap"
            // only when no longer prefix matches.
            if (tempName.startsWith("cmwap")) {
                netWorkAccess = "cmwap";
            } else if (tempName.startsWith("cmnet")
                    || tempName.startsWith("epc.tmobile.com")) {
                netWorkAccess = "cmnet";
            } else if (tempName.startsWith("uniwap")) {
                netWorkAccess = "uniwap";
            } else if (tempName.startsWith("uninet")) {
                netWorkAccess = "uninet";
            } else if (tempName.startsWith("wap")) {
                netWorkAccess = "wap";
            } else if (tempName.startsWith("net")) {
                netWorkAccess = "net";
            } else if (tempName.startsWith("ctwap")) {
                netWorkAccess = "ctwap";
            } else if (tempName.startsWith("ctnet")) {
                netWorkAccess = "ctnet";
            } else if (tempName.startsWith("3gwap")) {
                netWorkAccess = "3gwap";
            } else if (tempName.startsWith("3gnet")) {
                netWorkAccess = "3gnet";
            } else if (tempName.startsWith("#777")) {
                // 得到用户如果是cdma网络并且插入了sim卡，则获取是cdma还是cdma wap的值
                String CdmaProxyInfo = getProxy(context);
                // For a "#777" name, a non-empty proxy in the preferred APN row selects the wap
                // label; a null or empty proxy selects the net label.
                if (CdmaProxyInfo != null && CdmaProxyInfo.length() > 0) {
                    netWorkAccess = "cmda wap";
                } else {
                    netWorkAccess = "cmda net";
                }
            } else if (tempName.startsWith("ctlte")) {
                netWorkAccess = "ctlte";
            }
        } else {
            netWorkAccess = "";
        }
        return netWorkAccess;
    }

    /**
     * URL编码，null按空串处理
     *
     * @param rawText 原始文本
     * @return
     */
    private static String urlEncode(String rawText) {
        // Null is encoded as "", so a missing Build field produces an empty query value rather
        // than the text "null".
        if (rawText == null) {
            rawText = "";
        }
        String result = null;
        try {
            result = URLEncoder.encode(rawText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The single-argument URLEncoder.encode uses the platform default charset. It is
            // reached only if "UTF-8" is reported as unsupported.
            result = URLEncoder.encode(rawText);
        }
        return result;
    }

    /**
     * 获取系统信息，系统名称，安卓、苹果等
     *
     * @return
     */
    public static String getOsName() {
        return "android";
    }

    /**
     * 获取屏幕宽度，像素
     *
     * @param a Activity上下文
     * @return
     */
    public static String getScreenWidth(Context a) {
        // All three metrics are filled together, so a later call to getScreenHeight or
        // getScreenDensity finds its cache already set and does not read DisplayMetrics again.
        if (CommonUtil.ckIsEmpty(screenWidth)) {
            DisplayMetrics metrics = a.getResources().getDisplayMetrics();
            screenWidth = String.valueOf(metrics.widthPixels);
            screenHeight = String.valueOf(metrics.heightPixels);
            screenDensity = String.valueOf(metrics.densityDpi);
        }
        return screenWidth;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机屏幕高度，像素
     *
     * @param a Activity上下文
     * @return
     */
    public static String getScreenHeight(Context a) {
        // Same shared fill as getScreenWidth. Only the field tested and the one returned differ.
        if (CommonUtil.ckIsEmpty(screenHeight)) {
            DisplayMetrics metrics = a.getResources().getDisplayMetrics();
            screenWidth = String.valueOf(metrics.widthPixels);
            screenHeight = String.valueOf(metrics.heightPixels);
            screenDensity = String.valueOf(metrics.densityDpi);
        }
        return screenHeight;
    }

    /**
     * 获取手机总内存，单位字节
     *
     * @return
     */
    public static String getMemTotal() {
        // Reads the first line of /proc/meminfo, which is expected to be the MemTotal line in kB,
        // and converts it to bytes. The cache is set only on success, so a failed read is retried
        // on the next call.
        if (CommonUtil.ckIsEmpty(memTotal)) {
            try {
                FileReader fstream = new FileReader("/proc/meminfo");

                BufferedReader in = new BufferedReader(fstream, 8 * 1024);
                String memValue = in.readLine();
                // An empty file returns "" at once, without setting the cache.
                if (memValue == null) {
                    in.close();
                    return "";
                }
                // Splitting on runs of whitespace makes token 1 the number. For example,
                // "MemTotal:  2048000 kB" gives ["MemTotal:", "2048000", "kB"].
                String[] array = memValue.split("\\s+");
                memValue = array[1];
                long temp = Integer.valueOf(memValue);
                // kB to bytes: 2048000 * 1024 = 2097152000. The product is held in a long, so it
                // fits past the int range.
                temp = temp * 1024;
                memValue = String.valueOf(temp);
                in.close();

                memTotal = memValue;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return memTotal;
    }

    /**
     * 获取手机屏幕像素密度
     *
     * @param a Activity上下文
     * @return
     */
    public static String getScreenDensity(Context a) {
        // Same shared fill as getScreenWidth, returning the densityDpi value.
        if (CommonUtil.ckIsEmpty(screenDensity)) {
            DisplayMetrics metrics = a.getResources().getDisplayMetrics();
            screenWidth = String.valueOf(metrics.widthPixels);
            screenHeight = String.valueOf(metrics.heightPixels);
            screenDensity = String.valueOf(metrics.densityDpi);
        }
        return screenDensity;
    }

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取游戏客户端版本号
     *
     * @param a Activity上下文
     * @return
     */
    public static String getAppVersion(Context a) {
        // A NameNotFoundException leaves appVersion empty, so the lookup is tried again on the
        // next call.
        if (CommonUtil.ckIsEmpty(appVersion)) {
            PackageManager pm = a.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(a.getPackageName(), 0);
                appVersion = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }

    /**
     * 获取SDK接入版本号
     *
     * @return
     */
    public static String getSdkVersion() {
        // getSdkVersion and loadSdkVersion fill the same cache. Whichever of them first gets a
        // non-empty value fixes it for both.
        if (CommonUtil.ckIsEmpty(sdkVersion)) {
            sdkVersion = COSDKSystem.getInstance().getVersion();
        }
        return sdkVersion;
    }

    /**
     * 加载sdk版本
     *
     * @return
     */
    public static String loadSdkVersion(Context cx) {
        if (CommonUtil.ckIsEmpty(sdkVersion)) {
            sdkVersion = COSDKSystem.getInstance().getVersion(cx);
        }
        return sdkVersion;
    }

    /**
     * 获取设备mid
     *
     * @return
     */
    public static String getMid(Context context) {
        return MidService.getMid(context);
    }

    /**
     * cpu架构、最高频率和核心数，以逗号分隔
     *
     * @return
     */
    public static String getCpuInfo() {
        // Joins architecture, maximum frequency and core count with commas, for example
        // "ARM7neon,1500000,4".
        StringBuilder builder = new StringBuilder();

        builder.append(getCpuArch());

        builder.append(",");
        builder.append(getCpuMaxFreq());

        builder.append(",");
        builder.append(getCpuCount());

        return builder.toString();
    }

    /**
     * 获取cpu最高频率
     *
     * @return
     */
    public static String getCpuMaxFreq() {
        // Runs cat on the cpu0 cpufreq file and returns its first output line, a raw number with
        // no unit. An IOException leaves the "0" default.
        String ret = "0";
        try {
            String n = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            String[] CPU = {"/system/bin/cat", n};
            ProcessBuilder bd = new ProcessBuilder(CPU);
            Process process = bd.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.destroy();
            ret = line;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取cpu核心个数
     *
     * @return
     */
    public static int getCpuCount() {
        // Counts the entries in /sys/devices/system/cpu/ that CpuFileFilter accepts. Any
        // exception, including a null result from listFiles, keeps the default of 1.
        int ret = 1;

        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFileFilter());

            ret = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取cpu架构信息
     *
     * @return
     */
    private static String getCpuArch() {
        // Slots hold vendor, architecture version or CPU family, and an extension tag. They are
        // concatenated at the end, and a slot never set is appended as "null".
        Object[] out = new Object[3];
        try {
            FileInputStream fstream = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(fstream);
            BufferedReader in = new BufferedReader(ir);
            try {
                String line;
                String[] pairs;
                while ((line = in.readLine()) != null) {
                    pairs = line.split(":");
                    // Only "key : value" lines with exactly one colon are used; any other line is
                    // skipped.
                    if (pairs.length != 2)
                        continue;
                    String key = pairs[0].trim();
                    String val = pairs[1].trim();
                    if (key.compareTo("Processor") == 0) {
                        out[0] = "ARM";
                        // Points just past "ARMv" and collects the digits that follow. For
                        // example, "ARMv7 Processor rev 1 (v7l)" gives "7", so out[1] becomes 7.
                        int on = val.indexOf("ARMv") + 4;
                        String tmp = "";
                        for (int i = on; i < val.length(); i++) {
                            String cur = "" + val.charAt(i);
                            if (!cur.matches("\\d"))
                                break;
                            tmp += cur;
                        }
                        // If no digits follow, parseInt("") throws. The catch below then ends the
                        // scan, and whatever slots were already set are kept.
                        out[1] = Integer.parseInt(tmp);
                        continue;
                    }
                    if (key.compareToIgnoreCase("Features") == 0) {
                        if (val.contains("neon"))
                            out[2] = "neon";
                        continue;
                    }
                    // An Intel model name overwrites the vendor slot and sets the extension tag to
                    // "atom", and cpu family then fills the version slot. For example, family 6
                    // gives "INTEL6atom".
                    if (key.compareToIgnoreCase("model name") == 0) {
                        if (val.contains("Intel")) {
                            out[0] = "INTEL";
                            out[2] = "atom";
                        }
                        continue;
                    }
                    if (key.compareToIgnoreCase("cpu family") == 0) {
                        out[1] = Integer.parseInt(val);
                        continue;
                    }
                }
            } finally {
                in.close();
                ir.close();
                fstream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any IOException or parse failure above still reaches this point, so partial results are
        // returned rather than an error.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < out.length; i++) {
            builder.append(out[i]);
        }

        return builder.toString();
    }

    /**
     * 取Mac地址
     *
     * @param context Activity上下文
     * @return mac地址字符串
     */
    public static String getMacAddress(Context context) {
        // Cached once read. If the Wi-Fi service returns an empty address, the next call queries
        // it again.
        if (CommonUtil.ckIsEmpty(macAddress)) {
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    /**
     * 获取手机网络状态
     *
     * @param a
     * @return
     */
    public static String getConnectionType(Context a) {
        // Returns "wifi" for Wi-Fi, a generation label for mobile, and "" when there is no active
        // network, for any other type, or for an unmapped mobile subtype.
        ConnectivityManager conMan = (ConnectivityManager) a
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        String netString = "";
        if (netInfo == null) {
            netString = "";
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netString = "wifi";
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Unknown subtypes give "", which matches none of the prefixes below, so netString
            // stays "".
            String tempName = getMobileNetworkGeneration(netInfo);
            if (tempName.startsWith("2G")) {
                netString = "2G";
            } else if (tempName.startsWith("3G")) {
                netString = "3G";
            } else if (tempName.startsWith("4G")) {
                netString = "4G";
            }
        }
        return netString;
    }

    /**
     * 获取当前移动网络接入点信息
     *
     * @param a 上下文
     * @return 返回网络信息字符串
     */
    public static String getCurrentApn(Context a) {

        ConnectivityManager cm = (ConnectivityManager) a
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        String netWorkAccess = "";

        // APN names apply only to mobile connections. Wi-Fi, other types and no active network all
        // return "".
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            netWorkAccess = parseApnName(networkInfo, a);

        }
        return netWorkAccess;
    }

    /**
     * 获取wap网络proxy
     *
     * @param a 上下文
     * @return proxy名称
     */
    public static String getProxy(Context a) {
        // A null cursor means the provider gave nothing, so the method returns null.
        Cursor c = a.getContentResolver().query(preferApnUri, null, null, null,
                null);
        String proxy = null;
        // Without an APN provider there is no cursor, and so no proxy.
        if (c == null) {
            return proxy;
        }
        // An empty result leaves the cursor after the last row, so proxy stays null. Otherwise the
        // "proxy" column of the first row is read.
        c.moveToFirst();
        if (c.isAfterLast()) {
            c.close();
        } else {
            proxy = c.getString(c.getColumnIndex("proxy"));
            c.close();
        }
        return proxy;
    }

}
