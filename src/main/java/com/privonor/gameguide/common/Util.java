/*
 * Reads one string value from the application's manifest meta-data.
 */
package com.privonor.gameguide.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Application helpers.
 */
public class Util {

	/** A string meta-data value of the application's manifest, or null. */
	public static String getApplicationMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup gives null, the same answer as a name the meta-data lacks.
			return null;
		}
	}
}
