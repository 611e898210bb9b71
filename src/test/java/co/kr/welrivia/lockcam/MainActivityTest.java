/*
 * Robolectric tests of MainActivity. A camera shadow hands the JPEG callback the bytes of a real
 * 64x48 JPEG, and setUp registers two cameras with id 0 as the current one. start sets the
 * first-launch flag, builds the activity and calls surfaceCreated on every callback of the
 * preview's fake holder, so openCamera runs. The tests cover encrypted storage under the date
 * name, switching cameras, the pattern gate before the gallery and the pattern created at first
 * launch.
 */
package co.kr.welrivia.lockcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import co.kr.welrivia.lockcam.aes.UtilFile;
import co.kr.welrivia.lockcam.aes.Util_bitmapAES;

import com.bratania.android.lockpattern.LockPatternActivity;
import com.bratania.android.lockpattern.LockPatternActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.JpegCamera.class)
public class MainActivityTest {

	/** The device's camera: hands the JPEG callback the bytes of a real JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static so the shadow instance, which Robolectric creates, sees the bytes that setUp
		 * stores.
		 */
		static byte[] jpeg;
		/**
		 * The real Camera is passed to the callback, so MainActivity restarts the preview on the
		 * camera it holds.
		 */
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpegCallback) {
			// The callback runs synchronously, so the file exists as soon as performClick returns.
			jpegCallback.onPictureTaken(jpeg, camera);
		}
	}

	@Before
	public void setUp() {
		// Pref.CAMERA_ID is static and outlives a single test, so each test starts from camera 0.
		Pref.CAMERA_ID = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		ShadowCamera.addCameraInfo(0, info);
		// Two cameras make getNumberOfCameras 2, so the facing button cycles between ids 0 and 1.
		ShadowCamera.addCameraInfo(1, info);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		JpegCamera.jpeg = out.toByteArray();
	}

	private MainActivity start(boolean started) {
		// True skips the first-launch pattern prompt, and false triggers it.
		UtilFile.setStart(RuntimeEnvironment.getApplication(), started);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SurfaceView preview = main.findViewById(R.id.preview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// This reaches MainActivity's surfaceCreated, which stores the holder and opens the
		// camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		return main;
	}

	@Test
	public void pictureIsStoredEncryptedUnderTheDate() throws Exception {
		MainActivity main = start(true);
		main.findViewById(R.id.bt_camera_takepicture).performClick();

		File[] files = new File(UtilFile.getPath(main)).listFiles();
		assertEquals(1, files.length);
		// A four-digit year followed by five hyphen-separated two-digit fields, then .jpg.
		assertTrue(files[0].getName().matches("\\d{4}(-\\d\\d){5}\\.jpg"));
		byte[] stored = Files.readAllBytes(files[0].toPath());
		// The stored bytes do not decode as an image, so the file is not kept as a plain JPEG.
		assertNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
		byte[] plain = Util_bitmapAES.decrypt(stored);
		// Decryption gives back exactly the bytes the camera delivered.
		assertArrayEquals(JpegCamera.jpeg, plain);
		assertEquals(64, BitmapFactory.decodeByteArray(plain, 0, plain.length).getWidth());
	}

	@Test
	public void facingOpensTheNextCamera() {
		MainActivity main = start(true);
		main.findViewById(R.id.bt_camera_facing).performClick();
		// The first tap gives (0 + 1) % 2 = 1, and the second gives (1 + 1) % 2 = 0.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		main.findViewById(R.id.bt_camera_facing).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void galleryOpensOnlyBehindTheRightPattern() {
		UtilFile.setPattern(RuntimeEnvironment.getApplication(), "0125".toCharArray());
		MainActivity main = start(true);
		// The gallery button is found as the first child of the shutter button's parent.
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.bt_camera_takepicture).getParent();
		// initData created the picture folder during setup.
		assertTrue(new File(UtilFile.getPath(main)).isDirectory());

		buttons.getChildAt(0).performClick();
		// A failed check returns RESULT_FAILED, so no gallery is started.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), LockPatternActivity.RESULT_FAILED, null);
		assertNull(shadowOf(main).getNextStartedActivity());

		buttons.getChildAt(0).performClick();
		// Drawing 0, 1, 2, 5 matches the stored "0125", so ImageList starts.
		LockPatternActivityTest.answer(main, false, 0, 1, 2, 5);
		assertEquals(ImageList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstLaunchStoresTheNewPattern() {
		MainActivity main = start(false);
		// The first launch asks for a new pattern at once; drawing 6, 4, 2, 5 stores "6425" and
		// sets the start flag.
		LockPatternActivityTest.answer(main, true, 6, 4, 2, 5);
		assertEquals("6425", new String(UtilFile.getPattern(main)));
		assertTrue(UtilFile.getStart(main));
	}
}
