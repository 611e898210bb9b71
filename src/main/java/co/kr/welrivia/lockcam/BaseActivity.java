package co.kr.welrivia.lockcam;

import android.app.Activity;

/**
 * Each screen sets its content view first, then calls startInit() to find its views, load its
 * data and attach its listeners, in that order.
 */
public abstract class BaseActivity extends Activity {

	protected void startInit() {
		initView();
		initData();
		initEvent();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();
}
