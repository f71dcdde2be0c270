package com.privonor.gameguide.activity;

import android.app.Activity;

/**
 * A screen of the larger program; its manifest label is its title.
 */
public class VideoListActivity extends Activity {
}
