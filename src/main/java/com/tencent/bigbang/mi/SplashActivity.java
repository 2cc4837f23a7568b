/*
 * Hands start-up to COSDKActivity; when that calls onComplete, it starts UnityPlayerNativeActivity
 * and finishes so back does not return here.
 */
package com.tencent.bigbang.mi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.cosdk.api.COSDKActivity;

public class SplashActivity extends COSDKActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onComplete() {
		startActivity(new Intent(this, UnityPlayerNativeActivity.class));
		finish();
	}
}
