/*
 * Home activity: inflates activity_main, then in one fragment transaction puts a MainFragment in
 * content_frame and a MenuFragment in menu_frame, and holds the GameGuide other code stores and
 * reads.
 */
package com.privonor.gameguide.activity;

import android.os.Bundle;

import com.shejiaomao.app.SlidingFragmentActivity;
import com.shejiaomao.core.entity.GameGuide;
import com.shejiaomao.util.ResUtil;

/**
 * The start: the home screen in the content frame, the sliding menu hidden in the menu frame.
 */
public class MainActivity extends SlidingFragmentActivity {

	private GameGuide gameGuideInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are found by name through ResUtil, so a renamed layout or id yields 0 at run
		// time rather than a compile error.
		setContentView(ResUtil.getLayoutResId(this, "activity_main"));
		getSupportFragmentManager().beginTransaction()
			.replace(ResUtil.getIdResId(this, "content_frame"), new MainFragment())
			.replace(ResUtil.getIdResId(this, "menu_frame"), new MenuFragment())
			.commit();
	}

	/** Null until GuideColumnTask has loaded the guide. */
	public GameGuide getGameGuideInfo() {
		return gameGuideInfo;
	}

	public void setGameGuideInfo(GameGuide gameGuideInfo) {
		this.gameGuideInfo = gameGuideInfo;
	}
}
