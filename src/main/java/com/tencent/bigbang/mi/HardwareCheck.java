package com.tencent.bigbang.mi;

import com.tencent.cosdk.framework.config.CpuFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the device's core count, highest core frequency (kHz) and total memory (kB) from /sys and
 * /proc; a value that cannot be read is 0, and the core count at least 1.
 */
public class HardwareCheck {

	public static int getNumCores() {
		File[] cores = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter());
		return (cores == null || cores.length == 0) ? 1 : cores.length;
	}

	public static long getCpuFrequence() {
		String line = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		try {
			return line == null ? 0 : Long.parseLong(line.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long getTotalRAM() {
		// The first line reads "MemTotal:  16384000 kB".
		String line = readFirstLine("/proc/meminfo");
		if (line == null || !line.startsWith("MemTotal")) {
			return 0;
		}
		try {
			return Long.parseLong(line.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String readFirstLine(String path) {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			return reader.readLine();
		} catch (IOException e) {
			Utility.dtLog("HardwareCheck: " + e.getMessage());
			return null;
		}
	}
}
