/*
 * Holds app-wide constants and static state shared across activities, including a process-wide
 * bitmap list, plus two helpers: one shows a short toast through the application context, the
 * other formats the current time.
 */
package co.kr.welrivia.lockcam;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Pref {

	public static final String PREF_NAME = "lockcam_pref"; 
	public static final String PREF_PATTERN = "pref_pattern"; 
	public static final String PREF_START = "pref_start"; 

	public static final int REQ_CREATE_PATTERN = 1;
	public static final int REQ_ENTER_PATTERN = 2;
	
	public static boolean islock = false;
	public static int CAMERA_ID = 0;
	/**
	 * Static, so the list and every bitmap it holds live for the whole process until entries are
	 * removed.
	 */
	public static ArrayList<Bitmap> BITMAP_LIST = new ArrayList<Bitmap>();
	
	public static void printToast(Context ctx, String msg) {
		Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 현재날짜를 "yyyy-MM-dd-HH-mm-ss" 형식으로 출력하는 함수 (String값 Return)
	 * */
	public static String getCurrentDate() {
		// The fields run from year down to second, so these strings sort in time order, and a new
		// formatter is built on each call rather than shared.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.KOREA);
		return mSimpleDateFormat.format(new Date());
	}
}
