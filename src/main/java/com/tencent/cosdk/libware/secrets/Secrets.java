package com.tencent.cosdk.libware.secrets;

/**
 * 三段各16字节的密钥数据
 */

public class Secrets {

	// placeholder
	public static final byte[] keyPart1 = new byte[16];

	// placeholder
	public static final byte[] keyPart2 = new byte[16];

	// placeholder
	public static final byte[] keyPart3 = new byte[16];
};
