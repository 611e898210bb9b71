package co.kr.welrivia.lockcam.aes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an encrypted picture file.
 */
public class UtilBitmap {

	/** Returns null when the file cannot be read, decrypted or decoded. */
	public static Bitmap decryptBitmap(String path, BitmapFactory.Options options) {
		try {
			byte[] b = Util_bitmapAES.decrypt(UtilFile.fileToByte(UtilFile.getStream(path)));
			return BitmapFactory.decodeByteArray(b, 0, b.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
