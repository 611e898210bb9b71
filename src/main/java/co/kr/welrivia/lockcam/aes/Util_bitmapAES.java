package co.kr.welrivia.lockcam.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts picture bytes with AES under the app's fixed key, so a file written at
 * one launch opens at the next.
 */
public class Util_bitmapAES {

	private static final byte[] KEY = "welrivia_lockcam".getBytes();

	public static byte[] encrypt(byte[] b) throws Exception {
		return run(Cipher.ENCRYPT_MODE, b);
	}

	public static byte[] decrypt(byte[] b) throws Exception {
		return run(Cipher.DECRYPT_MODE, b);
	}

	private static byte[] run(int mode, byte[] b) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(b);
	}
}
