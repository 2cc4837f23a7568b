/*
 * Tests WGObserver calls that report app and device facts or act on the device: the manifest
 * version and flags, the low-memory warning, APK install, hardware info and role info. Each test
 * launches the game through GameHost first. Robolectric shadows supply the system services and
 * capture the dialogs and started activities.
 */
package com.tencent.bigbang.mi;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.bigbang.R;
import com.tencent.bigbang.host.GameHost;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameInfoTest extends SdkTestBase {

	@Test
	public void versionAndManifestSettingsComeFromTheManifest() {
		GameHost.launch();
		assertEquals("1.0.0.1", WGObserver.getAppVersion());
		assertEquals(1, WGObserver.GetAppGlobalCfg());
		assertEquals(1, WGObserver.IsWaiFaSDK());
	}

	/**
	 * Sets the available memory, in bytes, that the shadowed ActivityManager reports to the
	 * low-memory check.
	 */
	private static void availableMemory(UnityPlayerNativeActivity game, long bytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = bytes;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	@Test
	public void lowMemoryWarnsUnder128MegabytesOnly() {
		UnityPlayerNativeActivity game = GameHost.launch();
		// Exactly 128 MB (134217728 bytes) is not low, so no dialog appears. One byte less, below,
		// brings up the warning.
		availableMemory(game, 128L * 1024 * 1024);
		WGObserver.CheckLowMemory();
		GameHost.await("the check", () -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		availableMemory(game, 128L * 1024 * 1024 - 1);
		WGObserver.CheckLowMemory();
		GameHost.await("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.low_memory), shadowOf(warning).getTitle().toString());
		assertEquals(game.getString(R.string.quit_confirm), warning.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Confirming the warning closes it, and the activity must not finish.
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.await("the warning to close", () -> !warning.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void installOpensOnlyAnExistingFile() throws Exception {
		UnityPlayerNativeActivity game = GameHost.launch();
		File apk = new File(game.getCacheDir(), "update.apk");
		// Both a missing file and a directory path are ignored, so no activity is started for
		// either.
		WGObserver.InstallApk(apk.getPath());
		WGObserver.InstallApk(game.getCacheDir().getPath());
		assertNull(shadowOf(game).getNextStartedActivity());

		// Once a file with any content exists, install starts an ACTION_VIEW intent for the file
		// with the package-archive type.
		Files.write(apk.toPath(), new byte[] { 1 });
		WGObserver.InstallApk(apk.getPath());
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void hardwareInfoIsReadFromThisMachine() throws Exception {
		GameHost.launch();
		WGObserver.RequestAndroidHWInfo();

		JSONObject info = awaitJson("OnAndroidHWRespone", 1);
		// The first /proc/meminfo line gives MemTotal in kB. The reply is that figure divided by
		// 1000, so 16384000 kB gives 16384.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
		assertEquals((int) (Long.parseLong(memTotal) / 1000), info.getInt("TotalMemory"));
		assertTrue(info.getInt("CoreCount") >= 1);
		// CoreFreq may be 0 where the maximum frequency cannot be read.
		assertTrue(info.getInt("CoreFreq") >= 0);
	}

	@Test
	public void roleInfoGoesToTheSdkAndTheStatReport() {
		GameHost.launch();
		WGObserver.SetRloeInfo("7", "Zone7", "30", "guild", "elf", "r7", "Hero", "3");

		// The stat report line that starts with B1=14 must carry role id r7, role name Hero and
		// server id 7 from these arguments.
		String report = lastLog("beacon", "B1=14,");
		assertTrue(report, report.contains("roleinfo:user_roleid: r7,user_rolename: Hero,server_id: 7"));
	}
}
