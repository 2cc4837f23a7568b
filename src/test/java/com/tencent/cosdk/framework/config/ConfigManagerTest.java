/*
 * Checks ConfigManager's decrypted values for the pay and global keys, and its answers for an
 * unknown key and for the release flag. It also checks that TeaCipher round-trips data of any
 * length and refuses a foreign key, and that ValueCipher round-trips text.
 */
package com.tencent.cosdk.framework.config;

import android.content.Context;

import com.tencent.cosdk.libware.secrets.Secrets;
import com.tencent.cosdk.libware.secrets.TeaCipher;
import com.tencent.cosdk.libware.secrets.ValueCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void payKeysFallBackToTheAccountKeysAndKeysAreDecrypted() {
		// "10" is the same value COSDKApi.getChannelID gives in StartTest.
		assertEquals("10", ConfigManager.readValueByKey(context, ConfigManager.KEY_PAY_ID));
		assertEquals("100001", ConfigManager.readValueByKey(context, ConfigManager.KEY_PAY_APPID));
		assertEquals("mi-channel-key-100001", ConfigManager.readValueByKey(context, ConfigManager.KEY_PAY_APPKEY));
		assertEquals("5faa8b7fd08fec59", ConfigManager.readValueByKey(context, ConfigManager.KEY_GLOBAL_APPKEY));
		assertEquals("1001", ConfigManager.readValueByKey(context, ConfigManager.KEY_GLOBAL_APPID));
		// An unknown key gives an empty string, not null.
		assertEquals("", ConfigManager.readValueByKey(context, "NO_SUCH_KEY"));
		assertFalse(ConfigManager.isReleaseEnv(context));
	}

	@Test
	public void cipherRoundTripsAnyLengthAndRefusesOtherKeys() {
		TeaCipher cipher = new TeaCipher(Secrets.keyPart1);
		// Lengths 0 to 17 cover empty input, every partial block, an exact block (8), two blocks
		// (16) and one byte past them (17).
		for (int length = 0; length <= 17; length++) {
			byte[] plain = new byte[length];
			Arrays.fill(plain, (byte) length);
			byte[] encrypted = cipher.encrypt(plain);
			// The output is padded to whole 8-byte blocks, even for 0 bytes in.
			assertEquals(0, encrypted.length % 8);
			assertArrayEquals(plain, cipher.decrypt(encrypted));
		}
		byte[] otherKey = new byte[16];
		otherKey[0] = 1;
		// Decrypting with a different key gives null rather than wrong bytes.
		assertNull(new TeaCipher(otherKey).decrypt(cipher.encrypt("token".getBytes())));
		// Non-ASCII text must come back intact.
		assertEquals("令牌 token", ValueCipher.decrypt("k", ValueCipher.encrypt("k", "令牌 token")));
		// Input that is not hex gives an empty string instead of throwing.
		assertEquals("", ValueCipher.decrypt("k", "not hex"));
	}
}
