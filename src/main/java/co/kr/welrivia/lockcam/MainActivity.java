/*
 * Runs the camera screen and guards the gallery behind the unlock pattern. onCreate sets the
 * layout and then startInit runs initView, initData and initEvent. initEvent registers the surface
 * callback, so the first camera opens in surfaceCreated, and the camera and surfaceHolder fields
 * then follow the surface and the pause/resume cycle. The shutter's JPEG callback encrypts and
 * writes each shot. Pattern screens return through onActivityResult: a created pattern is stored
 * and sets the start flag, and a matched check opens ImageList.
 */
package co.kr.welrivia.lockcam;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import co.kr.welrivia.lockcam.aes.UtilFile;
import co.kr.welrivia.lockcam.aes.Util_bitmapAES;

import com.bratania.android.lockpattern.LockPatternActivity;

import java.io.File;

/**
 * The camera screen. Each picture is encrypted and written to UtilFile.getPath, named by the
 * date; the gallery opens only behind the unlock pattern.
 */
public class MainActivity extends BaseActivity implements SurfaceHolder.Callback {
	private SurfaceView preview;
	private Button bt_camera_takepicture;
	private Button bt_camera_facing;
	/**
	 * Null while no camera is held; openCamera and releaseCamera keep it so, and the shutter tap
	 * checks it before use.
	 */
	private Camera camera;
	/**
	 * Set only between surfaceCreated and surfaceDestroyed; onResume uses it to tell whether a
	 * live surface exists to preview on.
	 */
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must follow setContentView, since initView looks up views in the layout it sets.
		super.startInit();
	}

	@Override
	public void initView() {
		preview = (SurfaceView) findViewById(R.id.preview);
		bt_camera_takepicture = (Button) findViewById(R.id.bt_camera_takepicture);
		bt_camera_facing = (Button) findViewById(R.id.bt_camera_facing);
	}

	@Override
	public void initData() {
		// ImageList lists this folder, so it must exist before the first picture.
		new File(UtilFile.getPath(getApplicationContext())).mkdirs();
	}

	@Override
	public void initEvent() {
		// Registering here means the first camera opens in surfaceCreated, once the preview has a
		// surface.
		preview.getHolder().addCallback(this);
		bt_camera_takepicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// camera stays null before the surface exists, after a release, or when
				// Camera.open threw, so the tap is then ignored.
				if (camera != null)
					camera.takePicture(null, null, pictureCallback);
			}
		});
		bt_camera_facing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles through the camera ids: with two cameras, 0 becomes 1 and 1 becomes 0.
				// openCamera then releases the current camera before opening the new one.
				Pref.CAMERA_ID = (Pref.CAMERA_ID + 1) % Camera.getNumberOfCameras();
				openCamera();
			}
		});
		// A false start flag marks a first launch: the user sets the pattern at once.
		if (!UtilFile.getStart(getApplicationContext()))
			startPattern(LockPatternActivity.ACTION_CREATE_PATTERN, Pref.REQ_CREATE_PATTERN);
	}

	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera cam) {
			try {
				// Only the JPEG callback is given to takePicture, so data is the compressed JPEG,
				// encrypted whole before it is written.
				UtilFile.writeFile(UtilFile.getPath(getApplicationContext()) + "/" + Pref.getCurrentDate() + ".jpg",
						Util_bitmapAES.encrypt(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// takePicture stops the preview; restarting it here, even after a failed write, lets
			// the next shot be taken.
			cam.startPreview();
		}
	};

	private void openCamera() {
		// A held camera must be released before it or another one can be opened, as the facing
		// button does.
		releaseCamera();
		try {
			camera = Camera.open(Pref.CAMERA_ID);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the surface does not exist yet and surfaceCreated opens the camera
		// instead; this branch reopens it only when the surface outlived the pause.
		if (surfaceHolder != null)
			openCamera();
	}

	@Override
	protected void onPause() {
		// Releasing before the activity leaves the foreground frees the camera for other apps.
		releaseCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first so a later onResume does not open a camera onto a destroyed surface.
		surfaceHolder = null;
		releaseCamera();
	}

	/** The gallery button's onClick: the gallery opens once the stored pattern is drawn. */
	public void openGallery(View v) {
		// An empty stored pattern means none was ever set, so the user creates one instead of
		// being asked to draw one.
		if (UtilFile.getPattern(getApplicationContext()).length > 0)
			startPattern(LockPatternActivity.ACTION_COMPARE_PATTERN, Pref.REQ_ENTER_PATTERN);
		else
			startPattern(LockPatternActivity.ACTION_CREATE_PATTERN, Pref.REQ_CREATE_PATTERN);
	}

	private void startPattern(String action, int requestCode) {
		Intent intent = new Intent(action, null, getApplicationContext(), LockPatternActivity.class);
		// Only compare mode reads this extra, as the pattern to match; in create mode it is
		// ignored.
		intent.putExtra(LockPatternActivity.EXTRA_PATTERN, UtilFile.getPattern(getApplicationContext()));
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED and LockPatternActivity.RESULT_FAILED both stop here, so neither stores
		// a pattern nor opens the gallery.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == Pref.REQ_CREATE_PATTERN) {
			UtilFile.setPattern(getApplicationContext(), data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN));
			// The start flag turns true only after a pattern is stored, so cancelling the
			// first-launch prompt brings it back at the next launch.
			UtilFile.setStart(getApplicationContext(), true);
		} else if (requestCode == Pref.REQ_ENTER_PATTERN) {
			startActivity(new Intent(this, ImageList.class));
		}
	}
}
