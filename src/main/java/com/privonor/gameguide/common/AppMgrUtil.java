/*
 * Launches another installed app by package name; a missing package or one with no launcher
 * activity does nothing and raises no error.
 */
package com.privonor.gameguide.common;

import android.content.Context;
import android.content.Intent;

/**
 * Helpers for other installed apps.
 */
public class AppMgrUtil {

	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
