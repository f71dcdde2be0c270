/*
 * Toasts instead of opening Umeng's feedback screen.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for umeng's feedback SDK, whose service is not rebuilt: a toast names what would open.
 */
public class FeedbackAgent {

	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "Feedback", Toast.LENGTH_SHORT).show();
	}
}
