package com.tencent.cosdk.libware.secrets;

/**
 * TEA block cipher (64-bit blocks, 32 cycles) on a 16-byte key, applied block by block to data
 * padded to whole blocks (PKCS#7), so any length round-trips.
 */
public class TeaCipher {

	/**
	 * Added to sum once per cycle. int arithmetic wraps, and both directions rely on the same
	 * wraparound.
	 */
	private static final int DELTA = 0x9E3779B9;
	private static final int CYCLES = 32;
	private static final int BLOCK = 8;

	private final int[] k = new int[4];

	/**
	 * Key words are read big-endian: bytes 0-3 form k[0] and bytes 12-15 form k[3]. Any other
	 * length, or null, throws.
	 */
	public TeaCipher(byte[] key) {
		if (key == null || key.length != 16) {
			throw new IllegalArgumentException("TEA key must be 16 bytes");
		}
		for (int i = 0; i < 4; i++) {
			k[i] = readInt(key, i * 4);
		}
	}

	/**
	 * A null plain throws NullPointerException. An empty plain gives one 8-byte block.
	 */
	public byte[] encrypt(byte[] plain) {
		// Always 1 to 8 bytes. 5 bytes get three 3s, and 16 bytes get a whole extra block of eight
		// 8s, so the last byte always states the pad.
		int pad = BLOCK - plain.length % BLOCK;
		byte[] out = new byte[plain.length + pad];
		System.arraycopy(plain, 0, out, 0, plain.length);
		for (int i = plain.length; i < out.length; i++) {
			out[i] = (byte) pad;
		}
		for (int off = 0; off < out.length; off += BLOCK) {
			int v0 = readInt(out, off);
			int v1 = readInt(out, off + 4);
			int sum = 0;
			for (int i = 0; i < CYCLES; i++) {
				sum += DELTA;
				// v1's step uses the v0 just updated, so decrypt must undo v1 before v0.
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			}
			writeInt(out, off, v0);
			writeInt(out, off + 4, v1);
		}
		return out;
	}

	/**
	 * Returns null when the data is not a whole number of blocks or its padding is wrong, as for
	 * text that was never encrypted with this key.
	 */
	public byte[] decrypt(byte[] cipher) {
		if (cipher == null || cipher.length == 0 || cipher.length % BLOCK != 0) {
			return null;
		}
		byte[] out = new byte[cipher.length];
		for (int off = 0; off < cipher.length; off += BLOCK) {
			int v0 = readInt(cipher, off);
			int v1 = readInt(cipher, off + 4);
			// The value sum reached after 32 additions, with the same int wraparound, then stepped
			// back.
			int sum = DELTA * CYCLES;
			for (int i = 0; i < CYCLES; i++) {
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			}
			writeInt(out, off, v0);
			writeInt(out, off + 4, v1);
		}
		// The byte is read signed, so values above 127 become negative and fail the range check.
		int pad = out[out.length - 1];
		if (pad < 1 || pad > BLOCK) {
			return null;
		}
		// Every pad byte must equal pad. Otherwise the data counts as not encrypted with this key.
		for (int i = out.length - pad; i < out.length; i++) {
			if (out[i] != pad) {
				return null;
			}
		}
		byte[] plain = new byte[out.length - pad];
		System.arraycopy(out, 0, plain, 0, plain.length);
		return plain;
	}

	private static int readInt(byte[] b, int off) {
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8)
				| (b[off + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
