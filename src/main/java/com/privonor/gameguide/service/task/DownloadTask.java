/*
 * Runs one APK download as an AsyncTask: the constructor prepares a notification keyed by taskId,
 * onPreExecute posts it at 0%, doInBackground streams the URL into the app's external files
 * directory while publishing a percentage, and onPostExecute removes the notification and starts
 * the installer or toasts a failure. An optional MainFragment set through setFragment gets
 * endDownLoad on both outcomes.
 */
package com.privonor.gameguide.service.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privonor.gameguide.activity.MainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an APK with a progress notification, then opens the package installer on it; a
 * failure is toasted. Either way the fragment's endDownLoad is called.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

	private Context context;
	/**
	 * Notification id; tasks sharing an id replace each other's notification.
	 */
	private int taskId;
	private MainFragment fragment;
	private NotificationManager notificationManager;
	private Notification.Builder builder;

	public DownloadTask(Context context, int taskId, String title) {
		this.context = context;
		this.taskId = taskId;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(context).setContentTitle(title).setSmallIcon(android.R.drawable.stat_sys_download);
	}

	public void setFragment(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread during execute, so the notification exists before the background
		// work starts.
		onProgressUpdate(0);
	}

	/** Null when the download fails. */
	@Override
	protected File doInBackground(String... params) {
		String url = params[0];
		// The file name is the text after the last slash, e.g. ".../a.apk" gives "a.apk"; an
		// existing file of that name is overwritten.
		File file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
		try {
			URLConnection conn = new URL(url).openConnection();
			long length = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long total = 0;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					total += n;
					// Computed in long before the cast so total*100 can't overflow: 4096 of 8192
					// bytes gives 50.
					publishProgress((int) (total * 100 / length));
				}
			}
			return file;
		} catch (Exception e) {
			// Any failure, network or file, becomes null, which onPostExecute reports with a
			// toast.
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		notificationManager.notify(taskId, builder.setProgress(100, values[0], false).build());
	}

	@Override
	protected void onPostExecute(File file) {
		// Cancelled first so the progress notification never outlives the task, whatever the
		// outcome.
		notificationManager.cancel(taskId);
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// Needed because the context may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
		}
		if (fragment != null) {
			fragment.endDownLoad();
		}
	}
}
