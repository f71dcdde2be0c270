/*
 * Builds the main screen: it inflates a layout found by name, wires a play button, a menu toggle,
 * a search icon and an optional wall icon, and fills a grid of columns that GuideColumnTask loads
 * into a shared ColumnListAdapter. Grid taps are routed by column id: negative ids open the video
 * list, a forum or site page in ChromeActivity, or the gift flow, and other ids open
 * GuideListActivity with the column attached. The gift flow reads remote config params for the
 * install channel, then launches another app, offers to download it, or falls back to the web
 * page. The isDownloading flag is set by startDownload and cleared by endDownLoad; DownloadTask
 * receives this fragment through setFragment.
 */
package com.privonor.gameguide.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.shejiaomao.core.entity.Column;
import com.shejiaomao.core.entity.GameGuide;
import com.shejiaomao.core.util.StringUtil;
import com.shejiaomao.util.AdapterUtil;
import com.shejiaomao.util.ResUtil;
import com.shejiaomao.widget.BaseListAdapter;
import com.umeng.analytics.MobclickAgent;
import com.privonor.appoffer.YoucAppOffer;
import com.privonor.gameguide.common.AppMgrUtil;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.ColumnListAdapter;
import com.privonor.gameguide.service.task.DownloadTask;
import com.privonor.gameguide.service.task.GuideColumnTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainFragment extends SherlockFragment{
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Assigned in onCreateView and read by startGame and startPlaySomething, so those need the
	 * view to have been created first.
	 */
	private PackageManager pm;
	
	private Button mBtnPlay = null;
	private ImageView mIvMenu = null;
	private ImageView mIvSearch = null;
	private ImageView mIvWall = null;

	private GridView mGVGrid = null;

	/**
	 * Stops a second download from starting; startDownload sets it and only endDownLoad clears it.
	 */
	private boolean isDownloading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		pm = getActivity().getPackageManager();
		
		// Resource ids are resolved from names at runtime, so these strings must match the
		// resource names exactly.
		int layoutId = ResUtil.getLayoutResId(getActivity(), "fragment_main_layout");
		View view =  inflater.inflate(layoutId, null);
		
		int btnPlayId = ResUtil.getIdResId(getActivity(), "btnPlay");
		mBtnPlay = (Button) view.findViewById(btnPlayId);
		
		int ivMenuId = ResUtil.getIdResId(getActivity(), "ivMenu");
		mIvMenu = (ImageView) view.findViewById(ivMenuId);
		
		int ivSearchId = ResUtil.getIdResId(getActivity(), "ivSearch");
		mIvSearch = (ImageView) view.findViewById(ivSearchId);
		
		int ivWallId = ResUtil.getIdResId(getActivity(), "ivWall");
		mIvWall = (ImageView) view.findViewById(ivWallId);
		
		// Listeners are attached only to views that findViewById found, so a layout without one of
		// these ids still loads.
		if (mBtnPlay != null) {
			mBtnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(getActivity(), "PlayBtnClick");
					startGame();
				}
				
			});
		}
		
		if (mIvMenu != null) {
			mIvMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleMenu();
				}
			});
		}
		
		if (mIvSearch != null) {
			mIvSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startSearch();
				}
			});
		}
		
		if (mIvWall != null) {
			// Whether the wall icon shows is decided once, when the view is built, from the config
			// values read at that moment.
			if (canShowGame123()) {
				mIvWall.setVisibility(View.VISIBLE);
				mIvWall.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "Btn_Wall_Click");
						showGame123();
					}
				});
			} else {
				mIvWall.setVisibility(View.GONE);
			}
		}
		
		// Unlike the views above, the grid has no null check, so the layout must contain gvGrid.
		int gridId = ResUtil.getIdResId(getActivity(), "gvGrid");
		mGVGrid = (GridView) view.findViewById(gridId);
		ColumnListAdapter adapter = new ColumnListAdapter(getActivity());
		mGVGrid.setAdapter(adapter);
		mGVGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				// The grid's adapter goes through AdapterUtil.getBaseListAdapter before getItem,
				// so position indexes the list adapter that ends up holding the columns.
				BaseListAdapter<Column> adapter = (BaseListAdapter<Column>) AdapterUtil.getBaseListAdapter(av.getAdapter());
				Column column = adapter.getItem(position);
				handleGridItemClick(column);
			}
			
		});
		// The cast requires the host activity to be a MainActivity; the task is given the same
		// adapter the grid shows.
		new GuideColumnTask((MainActivity) getActivity(), adapter).execute();
		
		
		return view;
	}
	
	@Override
    public void onResume() {
        super.onResume();
    }
	
	private void handleGridItemClick(Column column) {
		// While the activity has no GameGuide (null), every grid tap is ignored, including the
		// video list.
		GameGuide gameGuide = ((MainActivity) getActivity()).getGameGuideInfo();
		if (gameGuide != null) {
			String webSiteUrl = gameGuide.getWebsiteUrl();
			
			Intent intent = new Intent();
			// negative ids are virtual columns, the rest are guide columns
			switch (column.getColumnId()) {
			case -2:
				intent.setClass(getActivity(), VideoListActivity.class);
				startActivity(intent);
				break;
			// An empty or null forum URL falls back to the built-in address.
			case -5:
				String url = gameGuide.getBbsUrl();
				if (StringUtil.isEmpty(url)) {
					url = "http://bbs.guidehub.example";
				}
				gotoWebSite(url);
				break;
			case -1:
				gotoWebSite(webSiteUrl);
				break;
			case -3:
				startGiftBox(webSiteUrl + "/giftlist.html");
				break;
			// This id is taken in and nothing happens.
			case -100:
				break;
			default:
				startGuideList(intent, column);
				break;
			}
		}
	}
	
	private void startGuideList(Intent intent, Column column) {
		intent.setClass(getActivity(), GuideListActivity.class);
		intent.putExtra("Column", column);
		startActivity(intent);
	}
	
	private void toggleMenu(){
		MainActivity activity = (MainActivity)getActivity();
		activity.toggle();
	}
	
	private void startSearch() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SearchActivity.class);
		startActivity(intent);
	}
	
	/**
	 * The package name comes from the GAME_PACKAGE manifest metadata; getLaunchIntentForPackage
	 * returns null when that package has no launcher activity, for example when it is not
	 * installed, and the user then gets a toast.
	 */
	private void startGame() {
		String packageName = Util.getApplicationMetaData(getActivity(), "GAME_PACKAGE");
		Intent i = pm.getLaunchIntentForPackage(packageName);
		if (i != null) {
			startActivity(i);
		} else {
			int strMsg = ResUtil.getStringResId(getActivity(), "str_not_install_game");
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
		}
	}
	
	private void gotoWebSite(String url) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ChromeActivity.class);
		intent.putExtra("Url", url);
		startActivity(intent);
	}
	
	private void startGiftBox(String url) {
		String channel = Util.getApplicationMetaData(getActivity(), "UMENG_CHANNEL");
		// Three config keys are read: "<channel>_online", "<channel>" and "ShowAdWall". For
		// example, ShowAdWall "true" with no channel value takes the app branch, ShowAdWall
		// "false" with "<channel>_online" set to "true" also takes it, and all three empty opens
		// the web page.
		String marketOnline = MobclickAgent.getConfigParams(getActivity(), channel + "_online");
		String showAdOnChannel = MobclickAgent.getConfigParams(getActivity(), channel);
		String showAdWall = MobclickAgent.getConfigParams(getActivity(), "ShowAdWall");
		// use the gift app when the ad wall is enabled for this channel or the channel is online
		if (("true".equals(showAdWall) && (StringUtil.isEmpty(showAdOnChannel)
				|| "true".equals(showAdOnChannel)))
				|| (StringUtil.isNotEmpty(marketOnline) && "true".equals(marketOnline))) {
			// The download dialog is offered only when launching the other app fails.
			if (!startPlaySomethingGift()) { 
				showDownloadDialog();
			}
		} else {
			gotoWebSite(url);
		}
	}

	private boolean startPlaySomething() {
		String appId = "com.privonor.playsomething";
		Intent intent = pm.getLaunchIntentForPackage(appId);
		boolean result = false;
		if (intent != null) {
			result = true;
			AppMgrUtil.startApp(getActivity(), appId);
		}
		return result;
	}
	private boolean startPlaySomethingGift(){
		Intent intent = new Intent();
		intent.setClassName("com.privonor.playsomething",
				"com.privonor.playsomething.activity.HomeActivity");
		// Tab index 2 is passed as an extra to the target activity.
		intent.putExtra("TAB_INDEX", 2);
		boolean result = false;
		// startActivity throws when the target activity cannot be found, and any exception here
		// returns false.
		try {
			getActivity().startActivity(intent);
			result = true;
		} catch (Exception e) {
		}
		
		return result;
		
	}
	
	private void showDownloadDialog() {
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
		int strTitleId = ResUtil.getStringResId(getActivity(), "app_name");
		dlgBuilder.setTitle(strTitleId);
		
		int strMsgId = ResUtil.getStringResId(getActivity(), "msg_download_wsm");
		dlgBuilder.setMessage(strMsgId);
		
		dlgBuilder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startDownload();
			}
		});
		
		
		dlgBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dlgBuilder.show();
	}

	public void endDownLoad() {
		isDownloading = false;
	}

	/**
	 * A repeat tap while a download runs only shows a toast.
	 */
	private void startDownload() {
		if (isDownloading) {
			Toast.makeText(getActivity(), "正在下载中", Toast.LENGTH_SHORT).show();
		} else {
			// The cast keeps only the low 32 bits of the clock, so the id can be negative; it only
			// needs to differ between calls.
			int taskId = (int) System.currentTimeMillis();
			DownloadTask task = new DownloadTask(getActivity(), taskId, "玩什么");
			task.setFragment(this);
			task.execute("https://download.guidehub.example/apk/app/PlaySomething.apk");
			// The flag is set right after the task starts and stays set until endDownLoad is
			// called.
			isDownloading = true;
		}
	}
	
	private boolean canShowGame123() {
		boolean result = false;
		String channel = Util.getApplicationMetaData(getActivity(), "UMENG_CHANNEL");
		String onlineParams = MobclickAgent.getConfigParams(getActivity(), channel);
		String showAdWall = MobclickAgent.getConfigParams(getActivity(), "ShowAdWall");
		// With debug logging on, ShowAdWall is forced to "true", so only the channel value
		// decides.
		if (logger.isDebugEnabled()) {
			showAdWall = "true";
		}
		// For example, ShowAdWall "true" and a channel value of "" or "true" gives true, while a
		// channel value of "false" or ShowAdWall "false" gives false.
		if ("true".equals(showAdWall) && (StringUtil.isEmpty(onlineParams) 
				|| "true".equals(onlineParams))) {
			result = true;
		}
		return result;
	}

	private void showGame123() {
		YoucAppOffer.showOffer(getActivity());
	}
	
}
