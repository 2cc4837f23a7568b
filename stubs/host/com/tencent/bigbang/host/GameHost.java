package com.tencent.bigbang.host;

import android.content.Intent;
import android.os.Looper;

import com.tencent.bigbang.mi.SplashActivity;
import com.tencent.bigbang.mi.UnityPlayerNativeActivity;
import com.tencent.cosdk.framework.COSDKSystem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's launcher and event loop: starts the app as its manifest says
 * (launcher activity, then what it starts), runs the main and SDK loopers until a condition holds,
 * and reads what the engine stand-in received.
 */
public class GameHost {

	public static ActivityController<SplashActivity> splash;
	public static ActivityController<UnityPlayerNativeActivity> game;

	/** Opens the launcher activity, waits out its splash and opens the activity it starts. */
	public static UnityPlayerNativeActivity launch() {
		splash = Robolectric.buildActivity(SplashActivity.class).setup();
		await("the splash to end", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		game = Robolectric.buildActivity(UnityPlayerNativeActivity.class, next).setup();
		return game.get();
	}

	/** Runs the main and SDK loopers, and waits for network replies, until the condition holds. */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK)).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the engine stand-in received so far, one "object.method(message)" each. */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
