/*
 * Turns bytes into uppercase hex text, two characters per byte with the high nibble first. A null
 * array gives "".
 */
package com.tencent.cosdk.libware.tools;

/**
 * Hex text of byte arrays.
 */
public class HexUtil {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytes2HexStr(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops the sign extension, so byte -1 (0xFF) gives index 15
			// for both digits, which is "FF".
			out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
		}
		return new String(out);
	}
}
