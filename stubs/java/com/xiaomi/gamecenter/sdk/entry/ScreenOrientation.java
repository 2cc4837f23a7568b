package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the channel SDK's screen orientation setting (see MiCommplatform). */
public enum ScreenOrientation {
	horizontal, vertical
}
