/*
 * Resolves resource ids by type and name in the app's own package through Resources.getIdentifier,
 * which returns 0 when no such resource exists.
 */
package com.shejiaomao.util;

import android.content.Context;

/**
 * Looks up the application's resource ids by name.
 */
public class ResUtil {

	public static int getLayoutResId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getIdResId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getStringResId(Context context, String name) {
		return getResId(context, name, "string");
	}

	private static int getResId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
