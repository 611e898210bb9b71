package co.kr.welrivia.lockcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import co.kr.welrivia.lockcam.aes.UtilBitmap;
import co.kr.welrivia.lockcam.aes.UtilFile;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bratania.android.lockpattern.LockPatternActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows every encrypted photo in UtilFile.getPath as a square grid thumbnail. A tap opens
 * ImagePopup, a long press offers deletion, and the menu changes the unlock pattern.
 */
public class ImageList extends Activity{
	private GridView gv;
	private ImageAdapter ia;
	private Context mContext;
	private ArrayList<Bitmap> thumbsList;
	private ArrayList<String> thumbsPath;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_list);

		mContext = this;
		// thumbsList and thumbsPath are parallel lists: entry i of each refers to the same file,
		// and Pref.BITMAP_LIST follows the same order.
		thumbsList = new ArrayList<Bitmap>();	//비트맵을 index 값으로 연결
		thumbsPath = new ArrayList<String>();	//패스 값으로 연결

		gv = (GridView)findViewById(R.id.ImgGridView);
		// The adapter keeps these same list objects, so ImageLoadTask refills them in place on the
		// UI thread and only needs notifyDataSetChanged afterwards.
		ia = new ImageAdapter(this, thumbsList, thumbsPath);
		gv.setAdapter(ia);
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				EasyTracker.getInstance(getApplicationContext()).send(MapBuilder
						.createEvent("UX",  // Event category (required)
								"Show_ImagePopup",  // Event action (required)
								"사진 상세보기",   // Event label
								0l)    // Event value
								.build()
						);
				ia.callImageViewer(position);
			}
		});
		
		gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("aaaa", "롱 터치");
				showDelPopup(position);
				return true;
			}});
		// The grid stays empty until this task finishes and notifies the adapter.
		new ImageLoadTask(mContext).execute("");
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onStart(){
		Log.d("ImageList", "onStart()...");
		EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
		
		easyTracker.set("&cd", "GalleryView");
		easyTracker.send(MapBuilder.createAppView().build());
		super.onStart();
	}
	
	public class ImageAdapter extends BaseAdapter{
		private String[] pathLists;
		private ArrayList<Bitmap> thumbsList;
		private ArrayList<String> thumbsPath;
	    ImageAdapter(Context c, ArrayList<Bitmap> pThumbsList, ArrayList<String> pThumbsPath) {
	        // ImageAdapter has no mContext of its own, so this sets the activity's field.
	        mContext = c;
	        thumbsList = pThumbsList;
	        thumbsPath = pThumbsPath;
	        Log.e("aaa", "thumbsList size = "+thumbsList.size());
	    }
	    
	    /**
	     * Sends the whole path list plus the chosen path; ImagePopup finds the pager index by
	     * matching the path.
	     */
	    public final void callImageViewer(int selectedIndex) {
	    	Intent i = new Intent(mContext, ImagePopup.class);
	        String imgPath = thumbsPath.get(selectedIndex);

	        i.putStringArrayListExtra("filelist", thumbsPath);
	        i.putExtra("filename", imgPath);
	        startActivityForResult(i, 1);
	    }
	     
	    public boolean deleteSelected(int sIndex) {
	        return true;
	    }
	     
		@Override
		public int getCount() {
			return thumbsList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Three cells per row, e.g. a 1080 px wide screen gives 360 px square cells.
			int size = (dm.widthPixels)/3;
			
			if(convertView == null){
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new GridView.LayoutParams(size, size));
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(2, 2, 2, 2);
			}else{
				// A recycled cell keeps its size and padding; only the bitmap changes.
				imageView = (ImageView)convertView;
			}
			imageView.setImageBitmap(thumbsList.get(position));
			return imageView;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater = getMenuInflater();
		inflater.inflate (R.menu.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		switch(itemId)
		{
			case R.id.changepattern:
				EasyTracker.getInstance(getApplicationContext()).send(MapBuilder
						.createEvent("UX",  // Event category (required)
								"Change_Pattern",  // Event action (required)
								"패턴 변경",   // Event label
								0l)    // Event value
								.build()
						);
				String pattern_str = new String(UtilFile.getPattern(getApplicationContext()));
				// Opens the compare screen only when a pattern is stored. REQ_ENTER_PATTERN checks
				// the current pattern first; a new one is requested only after that succeeds.
				if(pattern_str.length() > 0 && pattern_str != null ){
					Intent intent_compare = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null,
							getApplicationContext(), LockPatternActivity.class);
					intent_compare.putExtra(LockPatternActivity.EXTRA_PATTERN, UtilFile.getPattern(getApplicationContext()));
					startActivityForResult(intent_compare, Pref.REQ_ENTER_PATTERN);
				}else
					Pref.printToast(getApplicationContext(), "Pattern Error...!!!!");
				return true;
		}
		return false;
	}
	
	@Override
    protected void onActivityResult(int rcode, int resultCode, Intent data) {
        // Pattern change runs in two steps. REQ_ENTER_PATTERN returns from the compare screen,
        // and on success starts creation under REQ_CREATE_PATTERN, which stores the new pattern.
        switch (rcode) {
	        case Pref.REQ_CREATE_PATTERN:
	            /* Save the newly created pattern */
	            if (resultCode == RESULT_OK) {
	                char[] pattern = data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
	                UtilFile.setPattern(getApplicationContext(), pattern);
	            }
	            break;

	        case Pref.REQ_ENTER_PATTERN:
	            /*
	             * NOTE that there are 4 possible result codes!!!
	             */
	            switch (resultCode) {
		            case RESULT_OK:
		            	Log.e("패턴!!","확인 완료");
		            	Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
		            			getApplicationContext(), LockPatternActivity.class);
		            	startActivityForResult(intent, Pref.REQ_CREATE_PATTERN);
		                break;
	
		            case RESULT_CANCELED:
		            	Log.e("패턴!!","패턴 취소");
		                // The user cancelled the task
		                break;
	
		            case LockPatternActivity.RESULT_FAILED:
		            	Log.e("패턴!!","패턴 틀림");
		                // The user failed to enter the pattern
		                break;
	
		            case 3:
		            	// The user wants to reset his/her pattern
		        		Log.e("패턴!!","패턴 잊어버림 버튼 터치");
		                break;
	            }
	            break;
        }
    }
	
	/**
	 * For each file, decrypts the full bitmap into Pref.BITMAP_LIST, which ImagePopup pages
	 * through. It also builds a 100x100 centre-cropped thumbnail for the grid.
	 */
	public class ImageLoadTask extends AsyncTask<String, String, String>{
		private Context mContext;
		private ProgressDialog mDlg;
		// Filled in the background and handed to the grid and Pref.BITMAP_LIST on the UI thread.
		private ArrayList<Bitmap> loadedThumbs = new ArrayList<Bitmap>();
		private ArrayList<String> loadedPaths = new ArrayList<String>();
		private ArrayList<Bitmap> loadedBitmaps = new ArrayList<Bitmap>();
		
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
			float scale;	//비트맵의 기준 크기에서 축소시켜줄 비율
			
			// Fresh lists let a reload after a delete rebuild all three lists from scratch, so
			// their indices line up again.
         	// Without mounted external storage nothing is loaded and the grid shows no items.
         	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
         		String path = UtilFile.getPath(getApplicationContext());
				File file = new File(path);

				if( file.listFiles().length > 0 ){
					for( File f : file.listFiles() ){
						final String str = f.getName();
						Log.e("imageList", "load file name = "+str);
						BitmapFactory.Options bo = new BitmapFactory.Options();
						bo.inPurgeable = true;
						bo.inSampleSize = 1;
						bo.inPurgeable = true;
						bo.inDither = true;
						bo.inPreferredConfig = Bitmap.Config.RGB_565;
						
						Bitmap bmp = UtilBitmap.decryptBitmap(path+"/"+str, bo);
						loadedBitmaps.add(bmp);
						//이미지의 가로, 세로 크기에 따라 다른 값으로 조절
						if(bmp.getWidth()>bmp.getHeight()){
							scale = 100f/bmp.getWidth();
							if((bmp.getHeight()*scale)<100)
								scale = 100f/bmp.getHeight();
						}else{
							scale = 100f/bmp.getHeight();
							if((bmp.getWidth()*scale)<100)
								scale = 100f/bmp.getWidth();
						}

						//사진의 가로, 세로 크기
						int pX = (int)(bmp.getWidth()*scale);
						int pY = (int)(bmp.getHeight()*scale);
						
						//리사이즈 된 원본
						Bitmap resize = Bitmap.createScaledBitmap(bmp, pX, pY, true);
						//리스트에서 임의의 비율로 축소시켜서 보여줄 그리드 뷰에 등록
						Bitmap sliceBmp = Bitmap.createBitmap(resize, pX/2-50, pY/2-50, 100, 100);
						loadedPaths.add(path+"/"+str);
						loadedThumbs.add(sliceBmp);		//리스트 크기대로 보여진다.
						// bmp is not recycled because Pref.BITMAP_LIST still holds it for the
						// full-size viewer.
						resize.recycle();
					}
				}
			}
			return "success";
		}

		@Override
		protected void onProgressUpdate(String... progress){
			
			
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the UI thread after the lists are filled, so the grid redraws with the new
			// contents.
			thumbsList.clear();
			thumbsList.addAll(loadedThumbs);
			thumbsPath.clear();
			thumbsPath.addAll(loadedPaths);
			Pref.BITMAP_LIST = loadedBitmaps;
			ia.notifyDataSetChanged();
			mDlg.dismiss();
		}
		
		@Override
		protected void onCancelled(){
			super.onCancelled();
		}
	}
	
	private void showDelPopup(final int pos){
		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		alert_confirm.setTitle(getResources().getString(R.string.deletepicture_title))
			.setMessage(getResources().getString(R.string.deletepicture_msg)).setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 확인 버튼 클릭시 설정
					UtilFile.delFile(thumbsPath.get(pos));
					// Reloads everything so the three lists match the remaining files in the same
					// order.
					new ImageLoadTask(mContext).execute("");
					EasyTracker.getInstance(getApplicationContext()).send(MapBuilder
						      .createEvent("UX",  // Event category (required)
						                   "Delete_Image",  // Event action (required)
						                   "사진 삭제",   // Event label
						                   0l)    // Event value
						      .build()
							  );
				}
			}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 취소 버튼 클릭시 설정
				}
			});
		AlertDialog alert = alert_confirm.create();
		alert.show();
	}
}
