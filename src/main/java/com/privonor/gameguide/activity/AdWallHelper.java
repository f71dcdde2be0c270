/*
 * Shows the offer wall only when two online config values agree: ShowAdWall must be "true", and
 * the value keyed by the app's UMENG_CHANNEL meta-data must be null, empty or "true".
 */
package com.privonor.gameguide.activity;

import android.content.Context;

import com.privonor.appoffer.YoucAppOffer;
import com.privonor.gameguide.common.Util;
import com.shejiaomao.core.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the offer wall when the online config allows it.
 */
public class AdWallHelper {

	private Context context;

	public AdWallHelper(Context context) {
		this.context = context;
	}

	/** Opens the wall, and answers true, when ShowAdWall and the channel's value allow it. */
	public boolean entrance() {
		String channel = Util.getApplicationMetaData(context, "UMENG_CHANNEL");
		String onlineParams = MobclickAgent.getConfigParams(context, channel);
		String showAdWall = MobclickAgent.getConfigParams(context, "ShowAdWall");
		// For example, ShowAdWall "true" with a channel value of "false" answers false and shows
		// nothing.
		if ("true".equals(showAdWall) && (StringUtil.isEmpty(onlineParams)
				|| "true".equals(onlineParams))) {
			YoucAppOffer.showOffer(context);
			return true;
		}
		return false;
	}
}
