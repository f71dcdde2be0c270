/*
 * Feeds the guide columns to a grid, one plain TextView per cell holding the column's name.
 */
package com.privonor.gameguide.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shejiaomao.core.entity.Column;
import com.shejiaomao.widget.BaseListAdapter;

/**
 * The grid's columns, a cell showing each column's name.
 */
public class ColumnListAdapter extends BaseListAdapter<Column> {

	public ColumnListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView on every call; convertView is ignored, so cells are never recycled and
		// keep default styling.
		TextView cell = new TextView(context);
		cell.setText(getItem(position).getColumnName());
		return cell;
	}
}
