/*
 * Gets the BaseListAdapter behind a list view's adapter.
 */
package com.shejiaomao.util;

import android.widget.Adapter;
import android.widget.WrapperListAdapter;

import com.shejiaomao.widget.BaseListAdapter;

/**
 * Adapter helpers.
 */
public class AdapterUtil {

	/** Unwraps a wrapper, such as a header view adapter, to the base list adapter inside. */
	public static BaseListAdapter<?> getBaseListAdapter(Adapter adapter) {
		if (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		// Unwraps only one level and casts unchecked, so anything else throws ClassCastException;
		// null passes through as null.
		return (BaseListAdapter<?>) adapter;
	}
}
