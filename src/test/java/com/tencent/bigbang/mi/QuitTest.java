/*
 * Tests leaving the game. The back key or PromptQuit shows a quit prompt: yes sends OnAppQuit and
 * ends the process, and no only closes the prompt. A closed channel page finishes the activity or
 * keeps it running, depending on page_ret.
 */
package com.tencent.bigbang.mi;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import com.tencent.bigbang.host.GameHost;
import com.tencent.bigbang.R;
import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.page.PageInterface;
import com.tencent.cosdk.module.page.PageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuitTest extends SdkTestBase {

	private AlertDialog pressBack(UnityPlayerNativeActivity game) {
		// Sends a full key press, down then up.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHost.await("the quit prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backKeyPromptsAndYesTellsTheGameThenEndsTheProcess() {
		UnityPlayerNativeActivity game = GameHost.launch();
		AlertDialog prompt = pressBack(game);

		assertEquals(game.getString(R.string.quit_title), shadowOf(prompt).getTitle().toString());
		assertEquals(game.getString(R.string.quit_no), prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertEquals("", awaitMessage("OnAppQuit", 1));
		// ShadowProcess records the kill request for the test's own pid, and this wait checks for
		// that record.
		GameHost.await("the process to end", () -> ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void noDismissesThePromptAndTheGameGoesOn() {
		UnityPlayerNativeActivity game = GameHost.launch();
		WGObserver.PromptQuit();
		GameHost.await("the quit prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.quit_yes), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.await("the prompt to close", () -> !prompt.isShowing());

		assertEquals(0, count("OnAppQuit"));
		assertFalse(game.isFinishing());
		// The SDK's pause call still returns 1 after the prompt is gone.
		assertEquals(1, COSDKApi.pause());
	}

	@Test
	public void closedPageTellsTheGameWhatToDo() {
		UnityPlayerNativeActivity game = GameHost.launch();
		// The page listener is read from PageManager's private field so the test can act as a
		// channel page that has closed.
		PageInterface.ChannelPageListener pages = ReflectionHelpers.getField(PageManager.getInstance(), "listener");
		PageRet stay = new PageRet();
		stay.ret = eFlag.SUCC;
		// page_ret 2 leaves the activity running. page_ret 3, below, makes it finish.
		stay.page_ret = 2;
		pages.OnPageClosed(stay);
		GameHost.await("the page result", () -> true);
		assertFalse(game.isFinishing());

		PageRet leave = new PageRet();
		leave.ret = eFlag.SUCC;
		leave.page_ret = 3;
		pages.OnPageClosed(leave);
		GameHost.await("the game activity to finish", game::isFinishing);
		assertTrue(game.isFinishing());
	}
}
