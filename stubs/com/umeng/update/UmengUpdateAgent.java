/*
 * Answers from local preferences without any network, unlike Umeng's update agent, which asks its
 * server; the listener always gets an empty UpdateResponse.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for umeng's update SDK: the newest version code is the int "latest_version_code" of
 * the SharedPreferences "umeng", compared with the app's own.
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** Nothing to set: no network is used here. */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Answers the listener on the main thread: 0 newer, 1 no update, 2 when no newest is known. */
	public static void update(Context context) {
		int latest = context.getSharedPreferences("umeng", Context.MODE_PRIVATE)
				.getInt("latest_version_code", -1);
		int current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		final int status = latest < 0 ? 2 : latest > current ? 0 : 1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, new UpdateResponse());
				}
			}
		});
	}
}
