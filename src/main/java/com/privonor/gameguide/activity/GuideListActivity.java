/*
 * Titles the screen with the name of the Column serialized into the "Column" extra, so the
 * starting intent must carry that extra.
 */
package com.privonor.gameguide.activity;

import android.app.Activity;
import android.os.Bundle;

import com.shejiaomao.core.entity.Column;

/**
 * The guides of the "Column" extra, titled with the column's name.
 */
public class GuideListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Column column = (Column) getIntent().getSerializableExtra("Column");
		setTitle(column.getColumnName());
	}
}
