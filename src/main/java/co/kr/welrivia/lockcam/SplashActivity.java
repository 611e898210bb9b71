/*
 * Shows the splash layout, then opens MainActivity after a delay. initEvent reads
 * UtilFile.getStart and posts one delayed message to handler. On a first start the background
 * switches to the guide image and tutorial_handler waits a second delay. Otherwise main opens
 * directly. onDestroy clears both handlers so no queued message fires later.
 */
package co.kr.welrivia.lockcam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import co.kr.welrivia.lockcam.aes.UtilFile;

public class SplashActivity extends BaseActivity implements MyHandler.IOnHandlerMessage{
	private final int FIRST_START_APP = 0;
	private final int NORMAL_START_APP = 1;
	private final int DELAY_TIME = 2000;
	private LinearLayout main;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		super.startInit();
	}

	MyHandler handler = new MyHandler(this){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FIRST_START_APP:
				if(main != null){
					main.setBackgroundResource(R.drawable.guide);
					// The second delay is also DELAY_TIME, so a first start shows the splash and
					// then the guide for 2000 ms each, 4000 ms in all.
					tutorial_handler.sendEmptyMessageDelayed(0, DELAY_TIME);
				}
				break;
			case NORMAL_START_APP:
				startMain();
				break;
			}
		}

	};
	
	MyHandler tutorial_handler = new MyHandler(this){
		@Override
		public void handleMessage(Message msg) {
			startMain();
		}
		
	};
	
	@Override
	protected void onDestroy(){
		// Leaving the splash, by Back among others, cancels the pending start of main.
		handler.removeCallbacksAndMessages(null);
		tutorial_handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void startMain(){
		// Finishing the splash keeps it out of the back stack, so Back from MainActivity does not
		// return to it.
		finish();
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public void initView() {
		main = (LinearLayout) findViewById(R.id.main);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		// A false result from getStart selects the first-start path with the guide screen.
		if(!UtilFile.getStart(getApplicationContext())){
			handler.sendEmptyMessageDelayed(FIRST_START_APP, DELAY_TIME);
		}else{
			handler.sendEmptyMessageDelayed(NORMAL_START_APP, DELAY_TIME);
		}
	}
	
}
