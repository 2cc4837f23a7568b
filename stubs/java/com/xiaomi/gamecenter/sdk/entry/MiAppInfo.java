package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the channel SDK's app settings (see MiCommplatform). */
public class MiAppInfo {
	private String appId;
	private String appKey;
	private ScreenOrientation orientation;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}
}
