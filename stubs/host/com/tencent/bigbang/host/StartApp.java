package com.tencent.bigbang.host;

import android.app.Activity;

import com.tencent.bigbang.mi.WGObserver;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the platform server stand-in and the app from its
 * manifest, then prints which screens opened and the game config the SDK read; the game's scripts
 * then sign in, as they do at start, and what the engine stand-in received is printed.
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
		say("game script calls WGObserver.WGAuth");
		WGObserver.WGAuth(0, false);
		GameHost.await("the login result", () -> GameHost.unityMessages().size() > 0);
		for (String message : GameHost.unityMessages()) {
			say("engine received: " + message);
		}
	}

	private static void say(String line) {
		System.out.println("[start] " + line);
	}
}
