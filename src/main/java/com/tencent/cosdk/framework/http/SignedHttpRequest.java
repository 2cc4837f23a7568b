/*
 * Base class for server calls sent as signed form POSTs that can also be TEA-encrypted. execute
 * calls buildBody, which merges the common game parameters with a subclass's fillParams into a
 * key-sorted map. It then URL-encodes them into a form body and appends an MD5 signature. The body
 * is encrypted when enabled and posted to getUrl, with headers that announce the encryption.
 * Responses return through RequestResponseHandler, which decrypts them and calls the subclass's
 * onSuccess or onFailure.
 */
package com.tencent.cosdk.framework.http;

import android.content.Context;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.cosdk.libware.secrets.Secrets;
import com.tencent.cosdk.libware.secrets.TeaCipher;
import com.tencent.cosdk.libware.tools.HexUtil;
import com.tencent.cosdk.libware.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public abstract class SignedHttpRequest {
    protected final Context context;
    protected Object body;
    private AsyncHttpResponseHandler responseHandler;
    /**
     * TreeMap keeps keys in ascending order, so the body and the signature input list parameters
     * in the same deterministic order on every build.
     */
    protected Map<String, Object> params=new TreeMap<String,Object>();
    /**
     * One cipher per request, also used by RequestResponseHandler, so a response is decrypted with
     * the same key that encrypted the body.
     */
    TeaCipher cipher = new TeaCipher(Secrets.keyPart1);
    /**
     * Package-wide switch read by execute and by RequestResponseHandler.
     */
    static boolean encryptEnabled=true;
    private static String urlEncode(String s)
    {
        // Null becomes an empty string, so a missing value still yields "key=". For example "a
        // b&c" encodes to "a+b%26c".
        if(s==null) s="";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this platform-default
            // fallback is not expected to run.
            return URLEncoder.encode(s);
        }
    }
    /**
     * Returns the lowercase hex MD5 of the string's bytes, or "" when no MD5 digest can be
     * obtained.
     */
    private String md5Hex(String s)
    {
        MessageDigest mMd5 = null;
        try {
            mMd5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if(null==mMd5)
        {
            return "";
        }
        mMd5.update(s.getBytes());
        byte[] secretEntityArr = mMd5.digest();
        return HexUtil.bytes2HexStr(secretEntityArr).toLowerCase(Locale.CHINA);
    }
    public SignedHttpRequest()
    {
        // The response handler is created once per request and bound to it, so library callbacks
        // always reach this object.
        this.responseHandler=new RequestResponseHandler(this);
        this.context= COSDKSystem.getInstance().getContext();
    }
    /**
     * Runs before fillParams, so a subclass that puts g_cid, c_appid or p_appid in fillParams
     * overwrites these values.
     */
    private void fillCommonParams()
    {
        params.put("g_cid", COSDKSystem.getInstance().getGame().getG_cid());
		params.put("c_appid", COSDKSystem.getInstance().getGame().getSDKInnerInfo(eSDKType.ACCOUNT).getAppId());
        params.put("p_appid", COSDKSystem.getInstance().getGame().p_appid);
    }
    /**
     * Maps a response status to an SDK error code: 0 gives NET_REQ_THROWABLE_DEFAULT, anything
     * above 300 (such as 404) gives NET_REQ_HTTP_STATUS_ERROR, and every other value, including
     * 300 itself and 2xx, gives NET_DEFAULT_ERROR.
     */
    public int errorCodeFor(int statusCode,Throwable error)
    {
        int errorCode;
        if(statusCode==0)
            errorCode=ErrorCode.NET_REQ_THROWABLE_DEFAULT;
        else if(statusCode>300)
            errorCode=ErrorCode.NET_REQ_HTTP_STATUS_ERROR;
        else
            errorCode=ErrorCode.NET_DEFAULT_ERROR;
        return errorCode;
    }
    protected abstract String getUrl();
    protected abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody) ;
    protected abstract void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error);

    /**
     * Posts asynchronously: the outcome arrives later through responseHandler, not as a return
     * value.
     */
    public final void execute(Context context,AsyncHttpClient httpClient)
    {
        ByteArrayEntity httpEntity = null;
		Header[] headers;
		String accessEncrypt = "";
		String contentEncrypt = "";
		byte[] body=buildBody();
		// With no body, the POST goes out with a null entity and empty encryption headers.
		if(null!=body)
        {
            if(encryptEnabled) {
				accessEncrypt = "msdktea";
				contentEncrypt = "msdktea";
				byte[] cipherBody = cipher.encrypt(body);
				httpEntity = new ByteArrayEntity(cipherBody);
			}
            else
                httpEntity = new ByteArrayEntity(body);
        }
        else
        {
            Logger.d("execute body is null");
        }
	    String url = getUrl();
        Logger.d("KLM req url:"+url);

		// The two encryption headers carry empty strings when the body is sent in clear or is
		// null, and "msdktea" when it was encrypted.
		headers = new Header[]{
				new BasicHeader("Content-Type",
						"application/x-www-form-urlencoded"),
				new BasicHeader("Content-Encrypt", contentEncrypt),
				new BasicHeader("Accept-Encrypt", accessEncrypt) };


		httpClient.post(context, url, headers, httpEntity, null,
				responseHandler);
    }

	public void setBody(Object body) {
		this.body = body;
	}

	protected abstract void fillParams(Map<String,Object> params);

	protected String getDomain()
	{
		return ConfigManager.getConfigDomain(context);
	}
    /**
     * Summarizes a response for logging; body bytes are decoded with the platform default charset,
     * and a null error or body prints as "null".
     */
    public String describeResponse(int statusCode, Header[] headers,
                                 byte[] responseBody, Throwable error)
    {
            return "statusCode:"+statusCode + ", throwable:" + (error == null ? "null" : error.getMessage())
                    + ",response:" + (responseBody == null ? "null" : new String(responseBody));
    }
    /**
     * Helper for subclasses that puts device fields into the caller's map; the screen density,
     * height and width need the current activity from COSDKSystem.
     */
    protected void fillDeviceInfo(Map<String,Object> deviceInfoMap)
    {
        deviceInfoMap.put("device_app_ver", DeviceInfo.getAppVersion(context));
        deviceInfoMap.put("device_cpu", DeviceInfo.getCpuInfo());
        deviceInfoMap.put("device_dpi", DeviceInfo.getScreenDensity(COSDKSystem.getInstance().getActivity()));
        deviceInfoMap.put("device_mac", DeviceInfo.getMacAddress(context));
        deviceInfoMap.put("device_manufacturer", DeviceInfo.getManufacturer());
        deviceInfoMap.put("device_mem", DeviceInfo.getMemTotal());
        deviceInfoMap.put("device_model", DeviceInfo.getModel());
        deviceInfoMap.put("device_net", DeviceInfo.getConnectionType(context));
        deviceInfoMap.put("device_os", DeviceInfo.getOsName());
        deviceInfoMap.put("device_sp", DeviceInfo.getCurrentApn(context));
        deviceInfoMap.put("device_sys_ver", DeviceInfo.getOsVersion());
        deviceInfoMap.put("device_id",DeviceInfo.getMid(context));
        deviceInfoMap.put("device_imei",DeviceInfo.getImei(context));
        deviceInfoMap.put("device_screen_height",
                DeviceInfo.getScreenHeight(COSDKSystem.getInstance().getActivity()));
        deviceInfoMap.put("device_screen_width",
                DeviceInfo.getScreenWidth(COSDKSystem.getInstance().getActivity()));
        deviceInfoMap.put("device_sdk_ver", DeviceInfo.getSdkVersion());
    }
    protected String getAppKey()
    {
        return COSDKSystem.getInstance().getGame().p_appkey;
    }
    /**
     * Each call runs fillCommonParams and fillParams again on the same map, so entries from an
     * earlier build stay unless they are overwritten.
     */
    public byte[] buildBody()
    {
        fillCommonParams();
        fillParams(params);
        // A "sig" left from an earlier build or put by fillParams is removed, so it never enters
        // its own signature input.
        if(params.containsKey("sig"))
        {
            params.remove("sig");
        }
        String result=null;
        byte[] output=null;
        if(!params.isEmpty()) {
            StringBuilder bodyBuilder = new StringBuilder();
            StringBuilder secretBuilder = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                // Every value must be non-null, because toString is called on it before urlEncode
                // sees it.
                String value = entry.getValue().toString();
                String encodedKeyAndValue;
                String plainKeyAndValue;
                // Encoded pairs go into the body and raw pairs feed the signature. For example,
                // with a=1, b="x y" and app key k, the body is "a=1&b=x+y&sig=…" and the signature
                // input is "a=1&b=x y&p_appkey=k".
                encodedKeyAndValue = key + "=" + urlEncode(value) + "&";

                plainKeyAndValue = key + "=" + value + "&";
                bodyBuilder.append(encodedKeyAndValue);
                secretBuilder.append(plainKeyAndValue);
            }
			result = bodyBuilder.toString();
			String sig;
            // the signature is the MD5 of the plain parameters followed by the app key
            secretBuilder.append("p_appkey=" + getAppKey());
            String encodeString = secretBuilder.toString();
            sig = md5Hex(encodeString);
            Logger.d("KLM pCSecretValue:" + sig);
            // Every earlier pair already ends with '&', so sig is appended last without a trailing
            // separator.
            result = result + "sig=" + sig;
            Logger.d("KLM body:" + result);
            output = result.getBytes();

        }
        return output;
    }
}
