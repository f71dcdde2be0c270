/*
 * Shows or hides the view with id menu_frame from the subclass's layout, switching between VISIBLE
 * and GONE; call it only after setContentView.
 */
package com.shejiaomao.app;

import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.shejiaomao.util.ResUtil;

/**
 * A fragment activity whose layout holds a "menu_frame" that slides over its content.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	public void toggle() {
		View menu = findViewById(ResUtil.getIdResId(this, "menu_frame"));
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
