/*
 * Loads the guide off the main thread: doInBackground parses assets/game_guide.json, collecting
 * each entry of its columns array into a private list and building a GameGuide from websiteUrl and
 * an optional bbsUrl. onPostExecute then, on the main thread, stores the guide in MainActivity and
 * appends the columns to the adapter, but only when parsing succeeded, so a failure leaves both
 * untouched.
 */
package com.privonor.gameguide.service.task;

import android.os.AsyncTask;

import com.privonor.gameguide.activity.MainActivity;
import com.privonor.gameguide.service.adapter.ColumnListAdapter;
import com.shejiaomao.core.entity.Column;
import com.shejiaomao.core.entity.GameGuide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the game guide from the shipped game_guide.json, hands it to the activity and its columns
 * to the grid's adapter.
 */
public class GuideColumnTask extends AsyncTask<Void, Void, GameGuide> {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private MainActivity activity;
	private ColumnListAdapter adapter;
	/**
	 * Filled on the background thread and read only in onPostExecute, after it has finished.
	 */
	private List<Column> columns = new ArrayList<Column>();

	public GuideColumnTask(MainActivity activity, ColumnListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	/** Null when the file can't be read. */
	@Override
	protected GameGuide doInBackground(Void... params) {
		try (Scanner scanner = new Scanner(activity.getAssets().open("game_guide.json"), "UTF-8")) {
			// \A matches only the start of input, so the single token is the whole file.
			JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
			JSONArray array = json.getJSONArray("columns");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// columnId and columnName are required; a missing one throws, and the partly
				// filled list is then never handed to the adapter.
				columns.add(new Column(item.getInt("columnId"), item.getString("columnName")));
			}
			// bbsUrl may be absent, giving null.
			return new GameGuide(json.getString("websiteUrl"), json.optString("bbsUrl", null));
		} catch (Exception e) {
			logger.error("game guide not loaded", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(GameGuide gameGuide) {
		if (gameGuide != null) {
			activity.setGameGuideInfo(gameGuide);
			adapter.addAll(columns);
		}
	}
}
