/*
 * Robolectric tests of the gallery: the ImageList grid, the ImagePopup viewer, sharing, deleting
 * and changing the pattern. setUp writes two encrypted JPEGs into the app's picture folder and
 * makes AsyncTask work run inline, so loading finishes during the activity's setup. plain and
 * sealed tell from the bytes on disk whether a file is stored as a JPEG or encrypted. Analytics
 * hits are read back from the log under the EasyTracker tag. Pref.BITMAP_LIST is the shared static
 * list the grid and pager show.
 */
package co.kr.welrivia.lockcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import co.kr.welrivia.lockcam.aes.UtilFile;
import co.kr.welrivia.lockcam.aes.Util_bitmapAES;

import com.bratania.android.lockpattern.LockPatternActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.FileMediaStore.class)
public class GalleryTest {

	/** The host's media store: inserts the picture decoded from the file. */
	@Implements(MediaStore.Images.Media.class)
	public static class FileMediaStore {
		/**
		 * Because the file's bytes are decoded as they are stored, only a file already written as
		 * a plain JPEG yields a picture to insert.
		 */
		@Implementation
		protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
				throws Exception {
			byte[] b = Files.readAllBytes(new File(imagePath).toPath());
			return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeByteArray(b, 0, b.length), name, description);
		}
	}

	private String path;

	@Before
	public void setUp() throws Exception {
		// The same folder that MainActivity writes pictures to and that ImageList lists.
		path = UtilFile.getPath(RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With this executor each AsyncTask runs its background work at once on the calling
		// thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new File(path).mkdirs();
		picture("a", 300, 200);
		// One landscape and one portrait picture, so the tests can tell them apart by size without
		// relying on the listing order.
		picture("b", 120, 240);
	}

	private void picture(String name, int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank bitmap at JPEG quality 90, encrypted as MainActivity stores a camera shot.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		UtilFile.writeFile(path + "/" + name + ".jpg", Util_bitmapAES.encrypt(out.toByteArray()));
	}

	private static ImageList openList() {
		ImageList list = Robolectric.buildActivity(ImageList.class).setup().get();
		// Delivers the results the loading posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static GridView grid(ImageList list) {
		return list.findViewById(R.id.ImgGridView);
	}

	private static Bitmap cell(ImageList list, int position) {
		// Builds a cell straight from the adapter, with the grid as parent, to read the bitmap it
		// shows.
		ImageView view = (ImageView) grid(list).getAdapter().getView(position, null, grid(list));
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static boolean plain(File file) throws Exception {
		byte[] b = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(b, 0, b.length) != null;
	}

	/**
	 * Sealed means the raw bytes do not decode as an image, but their decryption does.
	 */
	private static boolean sealed(File file) throws Exception {
		byte[] b = Util_bitmapAES.decrypt(Files.readAllBytes(file.toPath()));
		return !plain(file) && BitmapFactory.decodeByteArray(b, 0, b.length) != null;
	}

	/** Taps the picture in the grid and opens ImagePopup as ImageList asks. */
	private static ActivityController<ImagePopup> view(ImageList list, int position) {
		// The position is passed as the item id as well.
		grid(list).performItemClick(null, position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(ImagePopup.class, intent).setup();
	}

	private static String hits() {
		StringBuilder all = new StringBuilder();
		// Joins every hit into one string so the tests can look for single parameters with
		// contains.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker"))
			all.append(item.msg).append('\n');
		return all.toString();
	}

	/** Picks the menu item as the window's options panel does. */
	private static void changePattern(ImageList list) {
		// Returns true only when the window handled the menu item.
		assertTrue(list.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.changepattern, 0));
	}

	@Test
	public void gridShowsCentreCroppedThumbnailsOfDecryptedPictures() {
		ImageList list = openList();
		assertEquals(3, grid(list).getNumColumns());
		assertEquals(2, grid(list).getAdapter().getCount());
		// The grid's order is found from the widths: whichever bitmap is 300 wide is the 300x200
		// picture.
		int wide = Pref.BITMAP_LIST.get(0).getWidth() == 300 ? 0 : 1;
		assertEquals(200, Pref.BITMAP_LIST.get(wide).getHeight());
		assertEquals(240, Pref.BITMAP_LIST.get(1 - wide).getHeight());
		for (int i = 0; i < 2; i++) {
			// Both pictures, 300x200 and 120x240, come out as 100x100 cells.
			assertEquals(100, cell(list, i).getWidth());
			assertEquals(100, cell(list, i).getHeight());
		}
		assertTrue(hits().contains("&cd=GalleryView"));
	}

	@Test
	public void tapOpensViewerAtThatPictureAndPagesThroughAll() {
		ImagePopup popup = view(openList(), 1).get();
		ViewPager pager = popup.findViewById(R.id.pager);
		// The pager opens on the tapped picture.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
		boolean shown = false;
		// The pager keeps neighbouring pages as children; one of them must show the very bitmap
		// object held at index 0 of the list.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView page = pager.getChildAt(i).findViewById(R.id.imageView);
			shown |= ((BitmapDrawable) page.getDrawable()).getBitmap() == Pref.BITMAP_LIST.get(0);
		}
		assertTrue(shown);
		assertTrue(hits().contains("&ea=Show_ImagePopup"));
		assertTrue(hits().contains("&cd=DetailImageView"));
	}

	@Test
	public void shareSendsThePlainPictureThenEncryptsItAgain() throws Exception {
		ImagePopup popup = view(openList(), 0).get();
		File file = new File(popup.getIntent().getStringExtra("filename"));
		popup.findViewById(R.id.btnShare).performClick();

		Intent send = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		// While the share is open, the file on disk is a plain JPEG and its stream URI is set.
		assertTrue(plain(file));
		assertTrue(hits().contains("&ea=Share_Picture"));

		// Returning from the share with result 0 must encrypt the file again and delete the media
		// entry it inserted.
		shadowOf(popup).receiveResult(send, 0, null);
		assertTrue(sealed(file));
		assertTrue(shadowOf(popup.getContentResolver()).getDeletedUris()
				.contains(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)));
	}

	@Test
	public void shareOfAPagedToPictureIsEncryptedAgainAfterTheProcessRestarts() throws Exception {
		ActivityController<ImagePopup> viewer = view(openList(), 0);
		ArrayList<String> files = viewer.get().getIntent().getStringArrayListExtra("filelist");
		((ViewPager) viewer.get().findViewById(R.id.pager)).setCurrentItem(1);
		viewer.get().findViewById(R.id.btnShare).performClick();
		Intent send = shadowOf(viewer.get()).getNextStartedActivity();
		assertTrue(plain(new File(files.get(1))));

		// Emptying the static list stands for a process restart, which would reset it.
		Pref.BITMAP_LIST = new ArrayList<Bitmap>();
		viewer.recreate();
		shadowOf(viewer.get()).receiveResult(send, 0, null);
		// Both files, the first one opened and the shared one paged to, are encrypted again after
		// recreation.
		assertTrue(sealed(new File(files.get(0))));
		assertTrue(sealed(new File(files.get(1))));
	}

	@Test
	public void longPressDeletesAfterAskingAndCancelKeeps() {
		ImageList list = openList();
		grid(list).getOnItemLongClickListener().onItemLongClick(grid(list), null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Cancel leaves both files in place.
		assertEquals(2, new File(path).listFiles().length);

		List<Runnable> reload = new ArrayList<Runnable>();
		// The reload's background work is now collected instead of run, so the test chooses when
		// it runs.
		ShadowPausedAsyncTask.overrideExecutor(reload::add);
		grid(list).getOnItemLongClickListener().onItemLongClick(grid(list), null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The reload's background part runs here, and its result is posted but not yet delivered.
		reload.get(0).run();
		// A tap on the grid's last cell while the reload's result is still on its way to the UI thread
		grid(list).performItemClick(null, 1, 1);
		// The tap on cell 1 must name a file that still exists, not the one just deleted.
		assertTrue(new File(shadowOf(list).getNextStartedActivity().getStringExtra("filename")).exists());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new File(path).listFiles().length);
		// After the result arrives, one file and one cell remain.
		assertEquals(1, grid(list).getAdapter().getCount());
		assertTrue(hits().contains("&ea=Delete_Image"));
	}

	@Test
	public void menuChecksThePatternThenStoresTheNewOne() {
		ImageList list = openList();
		changePattern(list);
		// With no pattern stored, the menu shows this toast and starts no pattern screen.
		assertEquals("Pattern Error...!!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		UtilFile.setPattern(RuntimeEnvironment.getApplication(), "0125".toCharArray());
		changePattern(list);
		LockPatternActivityTest.answer(list, false, 0, 1, 2, 5);
		// The check is answered with the stored cells 0, 1, 2, 5, then the new pattern is drawn as
		// 8, 7, 6, 3.
		LockPatternActivityTest.answer(list, true, 8, 7, 6, 3);
		assertEquals("8763", new String(UtilFile.getPattern(list)));
		assertTrue(hits().contains("&ea=Change_Pattern"));
	}
}
