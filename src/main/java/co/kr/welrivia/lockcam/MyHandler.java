package co.kr.welrivia.lockcam;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler that hands its messages on to the owner it was built with.
 */
public class MyHandler extends Handler {

	public interface IOnHandlerMessage {
		void handleMessage(Message msg);
	}

	private final IOnHandlerMessage mOwner;

	public MyHandler(IOnHandlerMessage owner) {
		mOwner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		mOwner.handleMessage(msg);
	}
}
