package com.tencent.bigbang.mi;

import com.tencent.cosdk.framework.config.DeviceInfo;

/**
 * The device's core count, highest core frequency (kHz) and total memory (kB), as DeviceInfo reads
 * them from /sys and /proc; a value that cannot be read is 0.
 */
public class HardwareCheck {

	public static int getNumCores() {
		return DeviceInfo.getCpuCount();
	}

	public static long getCpuFrequence() {
		return toLong(DeviceInfo.getCpuMaxFreq());
	}

	/**
	 * Integer division drops the rest: 2,147,483,648 bytes gives 2,097,152 kB, and an unreadable 0
	 * stays 0.
	 */
	public static long getTotalRAM() {
		// DeviceInfo gives bytes.
		return toLong(DeviceInfo.getMemTotal()) / 1024;
	}

	/**
	 * Null, blank or non-numeric text becomes 0, so callers never see an exception. Surrounding
	 * whitespace is trimmed first.
	 */
	private static long toLong(String value) {
		try {
			return value == null ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
