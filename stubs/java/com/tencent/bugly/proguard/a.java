package com.tencent.bugly.proguard;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the crash reporter's internal helper: the text of a throwable with its stack trace,
 * as the reporter's logger (y) writes it.
 */
public class a {

	public static String a(Throwable th) {
		if (th == null) {
			return "";
		}
		StringWriter text = new StringWriter();
		th.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
