package com.tencent.bigbang.host;

import android.app.Activity;

import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the platform server stand-in and the app from its
 * manifest, then prints which screens opened, the game config the SDK read and what the engine
 * stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PlatformServer.start(RuntimeEnvironment.getApplication());
		say("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity game = GameHost.launch();
		say("screen: " + GameHost.splash.get().getClass().getName() + " (finished: "
				+ GameHost.splash.get().isFinishing() + ")");
		say("screen: " + game.getClass().getName());
		COSDKGame config = COSDKSystem.getInstance().getGame();
		say("game config: p_appid=" + config.getP_appid() + " g_cid=" + config.getG_cid() + " screenDir="
				+ config.getmScreenDir() + " account channel=" + config.getAccountChannelID() + " sdk version="
				+ COSDKSystem.getInstance().getVersion());
		for (String message : GameHost.unityMessages()) {
			say("engine received: " + message);
		}
	}

	private static void say(String line) {
		System.out.println("[start] " + line);
	}
}
