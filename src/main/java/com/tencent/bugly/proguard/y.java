/*
 * Sends log text to a logger object held in a static field that callers can replace. Each public
 * entry point passes a fixed integer level and the message or throwable to one of two private
 * dispatchers. The dispatcher maps the level to one of the logger's four methods. If no logger has
 * been installed, nothing is written. Installing and reading the logger are both synchronized on
 * the class, and every entry point returns false.
 */
package com.tencent.bugly.proguard;

import android.util.Log;

import java.util.Locale;

public final class y {
	/**
	 * Stays null until a(a) installs a logger, and every log call is dropped while it is null.
	 */
	private static a a_3 = null;

	public static synchronized void a(a logger) {
		a_3 = logger;
	}

	public static boolean a() {
		return false;
	}

	/**
	 * Level 0 calls logger.a, 1 calls b, 2 calls c and 3 calls d; any other level writes nothing.
	 */
	private static boolean a(int i, String str, Object... objArr) {
		a logger = b();
		if (logger != null) {
			if (str == null) {
				str = "null";
			} else if (!(objArr == null || objArr.length == 0)) {
				str = String.format(Locale.US, str, objArr);
			}
			switch (i) {
			case 0:
				logger.a(str);
				break;
			case 1:
				logger.b(str);
				break;
			case 2:
				logger.c(str);
				break;
			case 3:
				logger.d(str);
				break;
			}
		}
		return false;
	}

	private static boolean a(int i, Throwable th) {
		a logger = b();
		if (logger == null) {
			return false;
		}
		// the nested class shadows the top-level one, hence the full name
		String message = com.tencent.bugly.proguard.a.a(th);
		switch (i) {
		case 0:
			logger.a(message);
			break;
		case 1:
			logger.b(message);
			break;
		case 2:
			logger.c(message);
			break;
		case 3:
			logger.d(message);
			break;
		}
		return false;
	}

	public static boolean b(Throwable th) {
		return a(3, th);
	}

	public static boolean c(String str, Object... objArr) {
		return a(3, str, objArr);
	}

	public static boolean a(Throwable th) {
		return a(2, th);
	}

	public static boolean b(String str, Object... objArr) {
		return a(2, str, objArr);
	}

	public static boolean a(String str, Object... objArr) {
		return a(0, str, objArr);
	}

	private static synchronized a b() {
		return a_3;
	}

	public static class a {
		public void b(String str) {
			Log.d("CrashReport", str);
		}

		public void a(String str) {
			Log.i("CrashReport", str);
		}

		public void c(String str) {
			Log.w("CrashReport", str);
		}

		public void d(String str) {
			Log.e("CrashReport", str);
		}
	}
}
