/*
 * Shows the gallery's decrypted photos full-screen in a swipe pager and lets the user share the
 * current one. onCreate takes the encrypted file paths from the intent and reuses the bitmaps the
 * gallery loader already decoded into Pref.BITMAP_LIST, opening at the tapped file's index.
 * Sharing decrypts the current file, writes the plain bytes over it, adds a media store copy and
 * sends that copy. When the share screen returns, onActivityResult deletes the copy and encrypts
 * the file again. imgPath and shareUri link these two steps and are kept in the saved state so
 * they survive recreation.
 */
package co.kr.welrivia.lockcam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import co.kr.welrivia.lockcam.aes.UtilFile;
import co.kr.welrivia.lockcam.aes.Util_bitmapAES;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePopup extends FragmentActivity{
	private Button btnShare;
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	ArrayList<String> pathList;
	ArrayList<Bitmap> bitmapList;
	private String imgPath;
	private Uri shareUri;	// the media store's plain copy of the shared photo
	/**
	 * Marks the share request so onActivityResult runs the clean-up only for it.
	 */
	private final int REQUEST_CODE = 999;
	private byte [] imgDecode = null;
	/**
	 * Pager position to open on; it stays 0 when the tapped path is not in the list.
	 */
	int mDefault_idx = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		Log.d(getLocalClassName(), "onCreate()...");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.image_popup);
        
		pathList = new ArrayList<String>();
		pathList.clear();
		bitmapList = new ArrayList<Bitmap>();
		bitmapList.clear();

    	// The extras name the tapped file; a saved state then replaces imgPath with the file being
    	// shared, so the re-encrypt step after recreation still finds it.
    	Bundle extras = getIntent().getExtras();
        imgPath = extras.getString("filename");
		if(savedInstanceState != null){	// the photo being shared and its media store copy
			imgPath = savedInstanceState.getString("filename");
			shareUri = savedInstanceState.getParcelable("shareUri");
		}
		pathList = extras.getStringArrayList("filelist");
		// ImageList's loader adds to Pref.BITMAP_LIST and to the path list in the same loop, so
		// page j shows the file at pathList index j.
		bitmapList = Pref.BITMAP_LIST;	//해당 패스 하나에 대응하는 것만 로드 하는 것이 아니라, 모든 비트맵을 뽑아왔다.
		// Linear search by exact path; if a path appears twice, the last match wins.
		for(int j=0; j<pathList.size(); j++){
			if(imgPath.equals(pathList.get(j)))
				mDefault_idx = j;
		}
        btnShare = (Button)findViewById(R.id.btnShare);
        mViewPager = (ViewPager)findViewById(R.id.pager);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), bitmapList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mDefault_idx);

        
        btnShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				EasyTracker.getInstance(getApplicationContext()).send(MapBuilder
					      .createEvent("UX",  // Event category (required)
					                   "Share_Picture",  // Event action (required)
					                   "사진 공유",   // Event label
					                   0l)    // Event value
					      .build()
						  );
				String strUri = null;
				
				Log.d(getLocalClassName(), "current item id = "+mViewPager.getCurrentItem());
				// The pager position indexes pathList directly, which depends on the matching
				// order above.
				imgPath = pathList.get(mViewPager.getCurrentItem());
				imageDecode(imgPath);	//경로에 맞게 해독을 하고, 메모리에 저장해둔다.
				if(imgDecode != null ){		//해독된 결과값이 null 값이 아닐경우

					//결과값을 다시 파일로 작성
					UtilFile.writeFile(imgPath, imgDecode);
					// The file on disk now holds plain bytes, and insertImage reads it by absolute
					// path to make the media store copy.
					File file = new File(imgPath);
				
					try {
						strUri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "","");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// Kept in a field so onActivityResult can delete this copy once sharing ends.
					shareUri = Uri.parse(strUri);
	
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra("exit_on_sent", true);
					intent.putExtra(Intent.EXTRA_STREAM, shareUri);
					intent.setType("image/jpeg");
					startActivityForResult(intent, REQUEST_CODE);
				}
			
			}
        });
	}
	
	@Override
	protected void onStart(){
		Log.d(getLocalClassName(), "onStart()...");
		EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
		
		easyTracker.set("&cd", "DetailImageView");
		easyTracker.send(MapBuilder.createAppView().build());
		super.onStart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// These two values are exactly what onActivityResult needs if the activity is recreated
		// while the share screen is open.
		outState.putString("filename", imgPath);
		outState.putParcelable("shareUri", shareUri);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		byte [] imgIncode = null;

		Log.d(getLocalClassName(), "requestcode = "+requestCode+"//"+resultCode);
		
		// Removes the media store's plain copy, then reads the now-plain file, encrypts it and
		// writes it back, leaving the file as it is if either step fails. This runs for any result
		// code, cancel included.
		if(requestCode == REQUEST_CODE){
			getContentResolver().delete(shareUri, null, null);
			try {
				// Reads back the plain file at imgPath, the path chosen when sharing began.
				imgIncode = UtilFile.fileToByte(UtilFile.getStream(imgPath));
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			try {
				imgIncode = Util_bitmapAES.encrypt(imgIncode);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Writes the encrypted bytes over the plain file, returning it to its stored form.
			UtilFile.writeFile(imgPath, imgIncode);
		}
	}
	
	/**
	 * The decrypted bytes also stay in imgDecode, which the share button writes to disk; it is null
	 * when reading or decrypting fails. Only ImageLoadTask uses the returned bitmap.
	 */
	private Bitmap imageDecode(String path) {		//경로에 따른 사진 이미지 디코딩

        // Same decode options as the gallery loader: full size, RGB_565.
        BitmapFactory.Options bo = new BitmapFactory.Options();
        bo.inSampleSize = 1;
        bo.inPurgeable = true;
        bo.inDither = true;
        bo.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bm = null;
		try {
			imgDecode = UtilFile.fileToByte(UtilFile.getStream(path));
		} catch (IOException e) {
			e.printStackTrace();
			imgDecode = null;
		}
		try {
			imgDecode = Util_bitmapAES.decrypt(imgDecode);
		} catch (Exception e) {
			e.printStackTrace();
			imgDecode = null;
		}

		// When imgDecode is null, imgDecode.length throws a NullPointerException that this catch
		// takes, so bm stays null and the caller gets null.
		try {
			bm = BitmapFactory.decodeByteArray(imgDecode, 0, imgDecode.length, bo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	private class PagerAdapter extends FragmentStatePagerAdapter{
		ArrayList<Bitmap> m_bmList = new ArrayList<Bitmap>();
		/**
		 * Keeps the given list object itself, so getCount follows that list's current size.
		 */
		public PagerAdapter(FragmentManager fm, ArrayList<Bitmap> bmList){
			super(fm);
			m_bmList = bmList;
		}
		
		@Override
		public Fragment getItem(int position){
			return PageFragment.create(position, m_bmList);
		}
		
		@Override
		public int getCount(){
			return m_bmList.size();
		}
	}
	
	/**
	 * Decodes every listed file off the UI thread behind a progress dialog, then resets the pager.
	 */
	public class ImageLoadTask extends AsyncTask<String, String, String>{
		private Context mContext;
		private ProgressDialog mDlg;
		
		public ImageLoadTask(Context context)
		{
			mContext = context;
		}
		
		@Override
		protected void onPreExecute(){
			mDlg = new ProgressDialog(mContext);
			mDlg.setTitle("Wait...");
			mDlg.setMessage("Please wait while loading...");
			mDlg.setIndeterminate(true);
			mDlg.setCancelable(true);
			mDlg.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = params[0];	//현재 파라미터가 없기때문에 더미값 입력
			// Appends one decode per path in order, so index j matches pathList index j only when
			// bitmapList starts empty; a failed decode still appends null, which keeps the count
			// equal.
			for(int j=0; j<pathList.size(); j++){
				bitmapList.add(imageDecode(pathList.get(j)));
				if(imgPath.equals(pathList.get(j)))
					mDefault_idx = j;
			}
			return "success";
		}

		@Override
		protected void onProgressUpdate(String... progress){
			
			
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Setting the adapter again makes the pager rebuild its pages from the grown list
			// before it jumps to mDefault_idx.
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setCurrentItem(mDefault_idx);
			mDlg.dismiss();
		}
		
		@Override
		protected void onCancelled(){
			super.onCancelled();
		}
	}
}
