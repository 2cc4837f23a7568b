/*
 * Base Activity for games that shows a splash screen when created and, once it ends, hands control
 * to the subclass's onComplete through SplashCompleteAdapter. The splash controller is built
 * lazily and shared by onCreate, onDestroy and the two animation setters, so setters called before
 * onCreate configure the same controller that onCreate then shows.
 */
package com.tencent.cosdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.tencent.cosdk.module.b.StatReporter;
import com.tencent.cosdk.module.splash.SplashController;
import com.tencent.cosdk.module.splash.SplashInterface;

/**
 * 确保游戏在开屏动画内继承的Activity
 */
public abstract class COSDKActivity extends Activity {

	private SplashController splashController;

	private SplashInterface.OnSplashCallBack splashCallback = new SplashCompleteAdapter(this);

	private SplashController getSplashController() {
		if (splashController == null)
			splashController = new SplashController();
		return splashController;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 显示开屏动画，结束后调用继承类的onComplete()
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//在显示开屏动画之前设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window feature and fullscreen flags are set before super.onCreate and before any content
		// exists, because Android rejects requestWindowFeature once content has been added.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		//上报游戏启动
		StatReporter.getInstance().reportGameStart();
		getSplashController().show(this, splashCallback);
	}

	@Override
	protected void onDestroy() {
		getSplashController().onDestroy(this);
		// Dropping the reference means any later call builds a fresh controller instead of reusing
		// the destroyed one.
		splashController = null;
		super.onDestroy();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * 在COSDKActivity的子类实现该方法
	 */
	public abstract void onComplete();

	/**
	 * 设置闪屏退出动画是否执行
	 * @param hasAnimation true，执行；false，不执行
	 */
	public void setHasSplashEndAnimation (boolean hasAnimation) {
		getSplashController().setHasAnimation(hasAnimation);
	}

	/**
	 * 设置闪屏退出时的动画样式
	 * @param animation 闪屏退出时的动画样式
	 */
	public void setSplashEndAnimation (Animation animation) {
		getSplashController().setAnimation(animation);
	}
}
