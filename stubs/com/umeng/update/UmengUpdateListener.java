package com.umeng.update;

/**
 * Stand-in for umeng's update SDK: gets the answer of an update check.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
