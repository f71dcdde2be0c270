/*
 * Reads config from local preferences, unlike Umeng's server-fetched online parameters.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for umeng's analytics SDK: events are logged, and the online config values are read
 * from the SharedPreferences "umeng".
 */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", eventId);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng", Context.MODE_PRIVATE).getString(key, "");
	}
}
