/*
 * Keeps items in a list it owns, which subclasses read through getItem or listData; the item id is
 * simply the position.
 */
package com.shejiaomao.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; subclasses make the views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> listData = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends and never replaces, so calling it twice with the same items duplicates them; the
	 * notify makes attached views redraw.
	 */
	public void addAll(List<T> items) {
		listData.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
