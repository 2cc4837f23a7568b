package com.tencent.cosdk.libware.secrets;

import com.tencent.cosdk.libware.tools.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts text values (config keys, stored tokens) with TEA under a text key, as hex text. The
 * key's bytes fill a 16-byte key, cut or padded with zeros.
 */
public class ValueCipher {

	public static String encrypt(String key, String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		return HexUtil.bytes2HexStr(cipher(key).encrypt(value.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Gives "" for empty input and for text that is not a value encrypted under this key.
	 */
	public static String decrypt(String key, String value) {
		// An odd length cannot be whole bytes, so it gives "" like any other text that is not a
		// cipher.
		if (value == null || value.length() == 0 || value.length() % 2 != 0) {
			return "";
		}
		byte[] data = new byte[value.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// digit gives -1 for a non-hex char. Both letter cases pass, so HexUtil's uppercase
			// output and lowercase input both decode.
			int hi = Character.digit(value.charAt(i * 2), 16);
			int lo = Character.digit(value.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return "";
			}
			data[i] = (byte) ((hi << 4) | lo);
		}
		byte[] plain = cipher(key).decrypt(data);
		return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
	}

	private static TeaCipher cipher(String key) {
		byte[] keyBytes = new byte[16];
		// A null key throws here. Only the first 16 UTF-8 bytes count, so keys that agree on those
		// encrypt alike.
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
		return new TeaCipher(keyBytes);
	}
}
