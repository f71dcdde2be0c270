/*
 * Robolectric tests that drive MainActivity through its real layout with clicks and grid taps,
 * then read the outcome from started intents, toasts, logs, notifications and dialogs. The helpers
 * share state: start writes config pairs into the "umeng" SharedPreferences, which
 * MobclickAgent.getConfigParams and UmengUpdateAgent.update read here, makes AsyncTasks run inline
 * and rebuilds the activity; the other helpers act on that activity and then idle the main looper
 * so posted work completes.
 */
package com.privonor.gameguide.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.privonor.gameguide.R;
import com.privonor.gameguide.service.task.DownloadTask;
import com.shejiaomao.core.entity.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Website URL the tests expect the shipped game_guide.json to give.
	 */
	private static final String SITE = "http://www.guidehub.example";

	private MainActivity activity;
	/**
	 * Tasks captured instead of run once the executor is pending::add; a test runs them by hand to
	 * choose when a download ends.
	 */
	private List<Runnable> pending = new ArrayList<>();

	/** Sets the online config (key, value, ...), starts the app and lets it load its guide. */
	private void start(String... config) {
		// config holds key, value pairs; commit writes them at once, and they stay for later start
		// calls in the same test.
		for (int i = 0; i < config.length; i += 2) {
			RuntimeEnvironment.getApplication().getSharedPreferences("umeng", 0).edit()
					.putString(config[i], config[i + 1]).commit();
		}
		// Set again on each start because a test may have swapped the executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Consumes the next started intent, so each call sees a new one; null when none is left.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void opened(Class<?> screen) {
		assertEquals(screen.getName(), next().getComponent().getClassName());
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gvGrid);
	}

	/**
	 * Clicks every cell whose Column has this id; an id not in the grid clicks nothing.
	 */
	private void tap(int columnId) {
		for (int i = 0; i < grid().getCount(); i++) {
			if (((Column) grid().getItemAtPosition(i)).getColumnId() == columnId) {
				grid().performItemClick(null, i, i);
			}
		}
		idle();
	}

	/**
	 * Taps the column with id -3 and confirms its dialog with the positive button.
	 */
	private void download() {
		tap(-3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void startShowsGuideColumnsInGrid() {
		start();
		assertEquals(SITE, activity.getGameGuideInfo().getWebsiteUrl());
		assertEquals(6, grid().getCount());
		assertEquals("新手攻略", ((TextView) grid().getChildAt(4)).getText());
	}

	@Test
	public void playLaunchesGameOrToastsNotInstalled() throws Exception {
		start();
		// No launcher activity exists for the game yet, so the first click toasts the
		// not-installed message.
		click(R.id.btnPlay);
		assertEquals(activity.getString(R.string.str_not_install_game), toast());
		ComponentName game = new ComponentName("com.guidehub.game", "com.guidehub.game.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A MAIN/LAUNCHER filter lets getLaunchIntentForPackage find the game on the second click.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
		click(R.id.btnPlay);
		assertEquals(game, next().getComponent());
	}

	@Test
	public void iconsAndMenuItemsOpenTheirScreens() {
		start();
		// ivMenu shows the menu frame and llHome hides it again.
		click(R.id.ivMenu);
		assertTrue(activity.findViewById(R.id.menu_frame).isShown());
		click(R.id.llHome);
		assertFalse(activity.findViewById(R.id.menu_frame).isShown());
		click(R.id.ivSearch);
		opened(SearchActivity.class);
		click(R.id.llAbout);
		opened(AboutActivity.class);
		click(R.id.llFeedback);
		assertEquals("Feedback", toast());
		click(R.id.llExit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wallIconAndMoreFollowConfig() {
		start();
		assertFalse(activity.findViewById(R.id.ivWall).isShown());
		click(R.id.llMore);
		assertEquals("http://more.guidehub.example/gameguide", next().getStringExtra("Url"));
		// This second start keeps the earlier preferences and adds ShowAdWall "true", which makes
		// the wall icon clickable.
		start("ShowAdWall", "true");
		click(R.id.ivWall);
		assertEquals("Offer wall", toast());
		click(R.id.llMore);
		// MobclickAgent.onEvent logs each event id under its own tag, so the log order tells which
		// click sent which event.
		assertEquals("Btn_Wall_Click", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
		assertEquals("Btn_Wall_Menu_Click", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
	}

	@Test
	public void gridTapOpensScreenByColumnId() {
		start();
		tap(-2);
		opened(VideoListActivity.class);
		tap(-1);
		// ChromeActivity is built from the captured intent to check that its WebView loaded the
		// website URL.
		ViewGroup page = Robolectric.buildActivity(ChromeActivity.class, next()).setup().get()
				.findViewById(android.R.id.content);
		assertEquals(SITE, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
		tap(-5);
		assertEquals("http://bbs.guidehub.example/forum", next().getStringExtra("Url"));
		tap(2);
		assertEquals("高手进阶", Robolectric.buildActivity(GuideListActivity.class, next()).setup().get().getTitle());
		// With bbsUrl null the forum tap opens a different address than the one from the JSON.
		activity.setGameGuideInfo(new GameGuide(SITE, null));
		tap(-5);
		assertEquals("http://bbs.guidehub.example", next().getStringExtra("Url"));
		// With no guide info, tapping column 1 starts nothing.
		activity.setGameGuideInfo(null);
		tap(1);
		assertNull(next());
	}

	@Test
	public void giftBoxFollowsConfigRules() {
		// Each start adds to the config left by the one before: the second run still has
		// ShowAdWall "true", and the third still has guidehub "".
		start("ShowAdWall", "true", "guidehub", "false");
		tap(-3);
		assertEquals(SITE + "/giftlist.html", next().getStringExtra("Url"));
		start("guidehub", "");
		tap(-3);
		assertEquals(2, next().getIntExtra("TAB_INDEX", 0));
		start("ShowAdWall", "false", "guidehub_online", "true");
		// From here on, starting an intent that no activity handles throws
		// ActivityNotFoundException, as on a device.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(-3);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void downloadRunsOnceAtATimeAndOpensInstaller() throws Exception {
		start("guidehub_online", "true");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// New AsyncTasks are now queued in pending rather than run, so the first download is still
		// running during the second tap.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		download();
		download();
		// The second tap queued nothing and only toasted that a download is in progress.
		assertEquals(1, pending.size());
		assertEquals("正在下载中", toast());
		// The first task fails here; once it is done, a further tap can queue another download.
		pending.get(0).run();
		idle();
		assertEquals("下载失败", toast());
		download();
		assertEquals(2, pending.size());
		// Turned off so the installer intent, which nothing handles here, is recorded instead of
		// throwing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// Local server on a free port that answers every path with the same three bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write(new byte[] {1, 2, 3});
			exchange.close();
		});
		server.start();
		// execute calls onPreExecute at once, so the notification with this title exists though
		// the task is only queued, at index 2 of pending.
		new DownloadTask(activity, 7, "玩什么").execute("http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk");
		assertEquals("玩什么", shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7)
				.extras.getString(Notification.EXTRA_TITLE));
		pending.get(2).run();
		idle();
		server.stop(0);
		Intent install = next();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points at the downloaded file, whose bytes must equal those served.
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void updateCheckToastsByStatusAndDismisses() {
		start();
		// With no latest_version_code set, UmengUpdateAgent answers 2, and the test expects the
		// dialog dismissed and the timeout toast.
		click(R.id.llUpdate);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(activity.getString(R.string.msg_check_update_timeout), toast());
		// A latest version code of 1 gets answer 1, shown by the up-to-date toast.
		activity.getSharedPreferences("umeng", 0).edit().putInt("latest_version_code", 1).commit();
		click(R.id.llUpdate);
		assertEquals(activity.getString(R.string.msg_check_update_lastest), toast());
	}
}
