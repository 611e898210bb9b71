/*
 * Stand-in for the Google Analytics v3 SDK's EasyTracker, which no registry serves. It keeps the
 * values set on it, builds each hit from them and the hit's own parameters, and logs the hit; it
 * sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {
	private static EasyTracker sInstance;
	private final Map<String, String> mValues = new HashMap<String, String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void set(String key, String value) {
		mValues.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(mValues);
		hit.putAll(params);
		Log.i("EasyTracker", "hit " + hit);
	}
}
