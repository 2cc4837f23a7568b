package com.tencent.bigbang.host;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.libware.secrets.Secrets;
import com.tencent.cosdk.libware.secrets.TeaCipher;
import com.tencent.cosdk.libware.tools.HexUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the SDK's platform server, which can't be had here: an in-memory HTTP server on the
 * loopback address of the config's COSDK_URL. It reads what SignedHttpRequest sends (body TEA
 * encrypted when Content-Encrypt says msdktea), checks sig with the app key the app reads, issues
 * one openid per channel user and a token per login, checks and revokes tokens (refusal: -32005),
 * creates orders and records their status. Replies are TEA encrypted when Accept-Encrypt asks.
 */
public class PlatformServer {

	public static final int TOKEN_INVALID = -32005;
	public static final int SIG_INVALID = -32002;
	public static final int ACCOUNT_BANNED = -32003;
	public static final int ORDER_UNKNOWN = -32006;

	private static PlatformServer running;

	private final String appKey;
	private final TeaCipher cipher = new TeaCipher(Secrets.keyPart1);
	private final Map<String, String> openIds = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Set<String> banned = new HashSet<String>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> lastRequests = new HashMap<String, Map<String, String>>();

	private PlatformServer(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Starts the server once per process, on the address and with the app key the app's config
	 * gives, and clears what it holds.
	 */
	public static synchronized PlatformServer start(Context context) throws IOException {
		if (running == null) {
			URI url = URI.create(ConfigManager.readValueByKey(context, "COSDK_URL"));
			PlatformServer server = new PlatformServer(ConfigManager.readValueByKey(context, "GLOBAL_APP_KEY"));
			HttpServer http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
			http.createContext("/", server::handle);
			http.start();
			running = server;
		}
		running.reset();
		return running;
	}

	public synchronized void reset() {
		openIds.clear();
		tokens.clear();
		banned.clear();
		orders.clear();
		lastRequests.clear();
	}

	/** Ends every session of the platform user, as an expiry or a login elsewhere does. */
	public synchronized void revoke(String openId) {
		tokens.remove(openId);
	}

	/** Refuses every later login of this channel user. */
	public synchronized void ban(String channelUid) {
		banned.add(channelUid);
	}

	/** The status last recorded for the order, or null when none was. */
	public synchronized String orderStatus(String orderId) {
		Map<String, String> order = orders.get(orderId);
		return order == null ? null : order.get("status");
	}

	/** The parameters of the last signed request to the path, or null. */
	public synchronized Map<String, String> lastRequest(String path) {
		return lastRequests.get(path);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		if ("msdktea".equals(exchange.getRequestHeaders().getFirst("Content-Encrypt"))) {
			body = cipher.decrypt(body);
		}
		String reply;
		try {
			reply = answer(exchange.getRequestURI().getPath(), body).toString();
		} catch (JSONException e) {
			reply = "";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		if ("msdktea".equals(exchange.getRequestHeaders().getFirst("Accept-Encrypt"))) {
			out = cipher.encrypt(out);
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private synchronized JSONObject answer(String path, byte[] body) throws JSONException {
		if (body == null) {
			return refusal(SIG_INVALID, "body can't be read");
		}
		Map<String, String> params = parse(new String(body, StandardCharsets.UTF_8));
		if (!signed(params)) {
			return refusal(SIG_INVALID, "sig check failed");
		}
		lastRequests.put(path, params);
		String openId = value(params, "p_openid");
		String token = value(params, "p_accesstoken");
		if ("/v1/user/login".equals(path)) {
			return login(params, openId, token);
		}
		if (!token.equals(tokens.get(openId)) || token.length() == 0) {
			return refusal(TOKEN_INVALID, "token invalid");
		}
		if ("/v1/user/logout".equals(path)) {
			tokens.remove(openId);
			return success();
		}
		if ("/v1/pay/create_order".equals(path)) {
			String orderId = "O" + (orders.size() + 1);
			Map<String, String> order = new HashMap<String, String>(params);
			orders.put(orderId, order);
			return success().put("p_orderid", orderId).put("c_info", "")
					.put("params", "p_orderid=" + orderId + "&pay_fee=" + value(params, "pay_fee"));
		}
		if ("/v1/pay/set_order_status".equals(path)) {
			Map<String, String> order = orders.get(value(params, "p_orderid"));
			if (order == null) {
				return refusal(ORDER_UNKNOWN, "order unknown");
			}
			order.put("status", value(params, "p_orderstatus"));
			return success();
		}
		return refusal(-1, "unknown path " + path);
	}

	/** Without a token, a new session of the channel user; with one, a check of that session. */
	private JSONObject login(Map<String, String> params, String openId, String token) throws JSONException {
		String channelUid = value(params, "c_uid");
		if (token.length() == 0) {
			if (channelUid.length() == 0 || banned.contains(channelUid)) {
				return refusal(ACCOUNT_BANNED, "channel user refused");
			}
			openId = openIds.get(channelUid);
			if (openId == null) {
				openId = "P" + (100000 + openIds.size() + 1);
				openIds.put(channelUid, openId);
			}
			token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(openId, token);
		} else if (!token.equals(tokens.get(openId))) {
			return refusal(TOKEN_INVALID, "token invalid");
		}
		String nickname = "";
		String extInfo = value(params, "c_extinfo");
		if (extInfo.length() > 0) {
			nickname = new JSONObject(extInfo).optString("nickname");
		}
		JSONObject info = new JSONObject().put("p_openid", openId).put("p_accesstoken", token)
				.put("p_appid", value(params, "p_appid")).put("p_nickname", nickname).put("p_avatar", "");
		return success().put("info", info).put("c_info", "");
	}

	private boolean signed(Map<String, String> params) {
		StringBuilder plain = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!"sig".equals(entry.getKey())) {
				plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		plain.append("p_appkey=").append(appKey);
		return md5Hex(plain.toString()).equals(params.get("sig"));
	}

	private static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			return HexUtil.bytes2HexStr(digest).toLowerCase(Locale.CHINA);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String value(Map<String, String> params, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("ret", 0).put("msg", "succ").put("error_code", 0);
	}

	/** A refusal still carries an empty login info, which the login reply's parser requires. */
	private static JSONObject refusal(int errorCode, String msg) throws JSONException {
		JSONObject info = new JSONObject().put("p_openid", "").put("p_accesstoken", "").put("p_appid", "")
				.put("p_nickname", "").put("p_avatar", "");
		return new JSONObject().put("ret", 1).put("msg", msg).put("error_code", errorCode).put("info", info);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
