/*
 * Robolectric entry that runs AsyncTasks inline, builds MainActivity through its whole lifecycle,
 * drains the main looper so posted work finishes, then prints every TextView text found under
 * content_frame and menu_frame.
 */
package com.privonor.gameguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.privonor.gameguide.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command: launches the app and prints the texts its home screen and menu show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// Runnable::run executes each task on the calling thread, so GuideColumnTask finishes
		// during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Home:" + texts(activity.findViewById(R.id.content_frame))
				+ "\nMenu:" + texts(activity.findViewById(R.id.menu_frame)));
	}

	/**
	 * Depth-first: a TextView adds " [text]", then a ViewGroup adds its children's texts in child
	 * order.
	 */
	private static String texts(View view) {
		String out = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out += texts(((ViewGroup) view).getChildAt(i));
		}
		return out;
	}
}
