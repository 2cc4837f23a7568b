package com.tencent.bigbang.mi;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.bigbang.host.GameHost;
import com.tencent.cosdk.api.COSDKActivity;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends SdkTestBase {

	@Test
	public void launcherShowsSplashThenGameActivityWithTheSdkJoined() {
		// launch builds the splash, pumps loopers until it has started an activity, then builds
		// the game activity from that intent.
		UnityPlayerNativeActivity game = GameHost.launch();

		// The splash finishes itself once it has handed off to the game.
		assertTrue(GameHost.splash.get().isFinishing());
		// The SDK system and the engine player must hold the same activity instance, not two
		// separate ones.
		assertSame(game, COSDKSystem.getInstance().getActivity());
		assertSame(game, UnityPlayer.currentActivity);
		// These are the decrypted config values; ConfigManagerTest checks the same app id and key.
		assertEquals("1001", COSDKSystem.getInstance().getGame().getP_appid());
		assertEquals("5faa8b7fd08fec59", COSDKSystem.getInstance().getGame().getP_appkey());
		assertEquals(eScreenDir.LANDSCAPE, COSDKSystem.getInstance().getGame().getmScreenDir());
		assertEquals("10", COSDKApi.getChannelID());
		assertEquals("1.0.5", COSDKApi.getCOSDKVersion());
		assertNotNull(lastLog("beacon", "B1=1,"));
	}

	@Test
	public void splashShowsTheAssetImageForSplashTimeBeforeTheGameStarts() {
		// Taken before setup, so the measured time includes onCreate.
		long start = System.currentTimeMillis();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// peek leaves the intent queued, so the check below can still take it.
		GameHost.await("the splash to end", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);

		// Real time, not looper time: at least 1000 ms must pass before the game is started.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		ViewGroup content = splash.get().findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
		// getNextStartedActivity takes the intent that was only peeked at above.
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** A game's splash activity that asks for the fade at the end of the slideshow. */
	public static class FadingSplash extends COSDKActivity {
		/**
		 * Set when the end animation calls onComplete; the await below polls it while pumping
		 * loopers.
		 */
		boolean completed;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate so the flag is already in place while the base onCreate
			// runs.
			setHasSplashEndAnimation(true);
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onComplete() {
			completed = true;
		}
	}

	@Test
	public void splashEndAnimationFinishesTheSplashWhenItEnds() {
		FadingSplash splash = Robolectric.buildActivity(FadingSplash.class).setup().get();
		GameHost.await("the fade to end the splash", () -> splash.completed);

		ViewGroup content = splash.findViewById(android.R.id.content);
		// The fade is attached to the first content child, and it has finished rather than been
		// dropped.
		assertNotNull(content.getChildAt(0).getAnimation());
		assertTrue(content.getChildAt(0).getAnimation().hasEnded());
	}
}
