package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the game engine's player (the engine itself is not part of this project): a plain
 * view that hosts nothing. Each message the Java side sends to the game's scripts is written to
 * the log under the tag "Unity" as "object.method(message)", which is all the game would receive.
 */
public class UnityPlayer extends FrameLayout {

	public static Activity currentActivity;

	private final Bundle settings = new Bundle();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888) {
	}

	public View getView() {
		return this;
	}

	public void configurationChanged(Configuration newConfig) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}

	/**
	 * Does nothing here, while the real player pauses the engine.
	 */
	public void pause() {
	}

	public void resume() {
	}
}
