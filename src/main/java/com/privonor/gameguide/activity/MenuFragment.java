/*
 * Builds the side menu. Each row is found by resource name and wired only if it exists. Home
 * toggles the sliding menu, about opens AboutActivity, feedback opens the Umeng feedback screen,
 * update runs a manual Umeng update check behind a progress dialog that can be cancelled, more
 * tries AdWallHelper and falls back to a web page, and exit finishes the host activity.
 */
package com.privonor.gameguide.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.shejiaomao.app.SlidingFragmentActivity;
import com.shejiaomao.util.ResUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuFragment extends SherlockFragment {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	LinearLayout mLlHome = null;
	LinearLayout mLlAbout = null;
	LinearLayout mLlFeedback = null;
	LinearLayout mLlUpdate = null;
	LinearLayout mLlMore = null;
	LinearLayout mLlExit = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = ResUtil.getLayoutResId(getActivity(), "fragment_menu_layout");
		
		View view = inflater.inflate( layoutId, null);
		
		int homeId = ResUtil.getIdResId(getActivity(), "llHome");
		mLlHome = (LinearLayout) view.findViewById(homeId);
		if (mLlHome != null) {
			mLlHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleMenu();
				}
			});
		}
		
		int aboutId = ResUtil.getIdResId(getActivity(), "llAbout");
		mLlAbout = (LinearLayout) view.findViewById(aboutId);
		if (mLlAbout != null) {
			mLlAbout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(v.getContext(),
							AboutActivity.class);
					getActivity().startActivity(i);
				}
			});
		}

		int feedbackId = ResUtil.getIdResId(getActivity(), "llFeedback");
		mLlFeedback = (LinearLayout) view.findViewById(feedbackId);
		if (mLlFeedback != null) {
			mLlFeedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FeedbackAgent agent = new FeedbackAgent(v.getContext());
					agent.startFeedbackActivity();
				}
			});
		}

		int updateId = ResUtil.getIdResId(getActivity(), "llUpdate");
		// Captured as final so the update listeners below can use it after onCreateView returns;
		// it is the activity that existed when the view was built.
		final Context context = getActivity();
		mLlUpdate = (LinearLayout) view.findViewById(updateId);
		if (mLlUpdate != null) {
			mLlUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					final ProgressDialog progressDialog = ProgressDialog.show(context, null, 
							context.getString(ResUtil.getStringResId(context, "msg_dialog_check_update")));
					progressDialog.setCancelable(true);
					
					// A manual check runs on any network, not only Wi-Fi.
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					// The listener is set on UmengUpdateAgent itself, not on this view, so it is
					// cleared after the first result and later checks do not call back into this
					// dialog.
					UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
						
						@Override
						public void onUpdateReturned(int updateStatus,
								UpdateResponse updateInfo) {
							int noNews = ResUtil.getStringResId(context, "msg_check_update_lastest");
							int timeout = ResUtil.getStringResId(context,
									"msg_check_update_timeout");
							// Only status 1 (no update) and status 2 (timeout) show a toast; every
							// other status goes straight to clearing the listener and closing the
							// dialog.
							switch (updateStatus) {
							case 1: // has no update
								Toast.makeText(context, noNews, Toast.LENGTH_SHORT).show();
								break;
							case 2: // time out
								Toast.makeText(context, timeout, Toast.LENGTH_SHORT).show();
								break;
							}
							UmengUpdateAgent.setUpdateListener(null);
							progressDialog.dismiss();
						}
					});
					
					UmengUpdateAgent.update(getActivity());
				}
			});
		}

		int moreId = ResUtil.getIdResId(getActivity(), "llMore");
		mLlMore = (LinearLayout) view.findViewById(moreId);
		if (mLlMore != null) {
			mLlMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					AdWallHelper adWall = new AdWallHelper(v.getContext());
					// When entrance() returns true, only the analytics event is logged; otherwise
					// the fixed "more" page opens in ChromeActivity.
					if (adWall.entrance()) {
						MobclickAgent.onEvent(v.getContext(), "Btn_Wall_Menu_Click");
					} else {
						startMorePage();
					}
					
				}
			});
		}

		int exitId = ResUtil.getIdResId(getActivity(), "llExit");
		mLlExit = (LinearLayout) view.findViewById(exitId);
		if (mLlExit != null) {
			mLlExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// This finishes the host activity through the Activity API.
					getActivity().finish();
				}
			});
		}

		return view;
	}
	
	private void toggleMenu(){
		// The cast requires the host activity to be a SlidingFragmentActivity.
		SlidingFragmentActivity activity = (SlidingFragmentActivity)getActivity();
		activity.toggle();
	}

	private void startMorePage() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChromeActivity.class);
		intent.putExtra("Url", "http://more.guidehub.example/gameguide");
		startActivity(intent);
	}
	
}
