/*
 * Shows one event's app, with its icon, name and size, and a single action button that onResume
 * sets to open, install or download. The choice depends on whether the package is installed and
 * whether the apk file exists with a stored DownloadModel row whose zhuangtai is "2". In the
 * download case a Timer runs a DownloadProgressTask every 500 ms until stopPolling, which onPause
 * and onDestroy call. refreshStatus looks up each DownloadModel row stored for the package, reads
 * its progress from DownloadManager, recomputes zhuangtai, speed and sizes, and writes the row
 * back; it stops polling when no row exists.
 */
package com.telvirio.www.home;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.ImageMode;
import com.drabeno.util.AppUtil;
import com.drabeno.util.StringUtils;
import com.drabeno.service.db.EntityQuery;
import com.drabeno.service.http.FieldInfoHolder;
import com.telvirio.www.R;
import com.telvirio.www.entity.DownloadModel;
import com.telvirio.www.entity.Event;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadActivity extends DrabenoActivity {
	DownloadActivity activity = this;
	Event event = null;
	private int lastStatus = -1;
	public boolean cacheEnabled = true;
	private EntityQuery<DownloadModel> downloadModelDao;

	private DownloadManager downloadManager;
	private SharedPreferences prefs;
	private ImageLoader imageLoader;
	private ImageView iconView;
	private TextView infoText;
	private Button actionButton;
	ProgressBar progressBar;
	TextView progressText;
	View.OnClickListener openListener = new OpenAppListener(this);

	View.OnClickListener installListener = new InstallApkListener(this);

	View.OnClickListener downloadListener = new StartDownloadListener(this);

	/**
	 * Holds the last row refreshStatus processed; it is an empty model until a poll finds a row.
	 */
	DownloadModel currentModel = new DownloadModel();
	Handler handler = new DownloadProgressHandler(this);
	private TimerTask pollTask;
	private Timer timer = new Timer();
	/**
	 * True while no poll task is scheduled; startPolling checks it so repeated calls do not add a
	 * second task.
	 */
	boolean isTimerStopped = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		event = (Event) getIntent().getSerializableExtra("event");
		downloadModelDao = new EntityQuery<DownloadModel>(DownloadModel.class);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		imageLoader = new ImageLoader();
		imageLoader.setMode(ImageMode.CORRECT);
		initViews();
	}

	private void initViews() {
		setTitle((TextView) findViewById(R.id.title_textview), "下载");
		setBack(findViewById(R.id.back_button));
		iconView = (ImageView) findViewById(R.id.icon_view);
		infoText = (TextView) findViewById(R.id.text_view);
		actionButton = (Button) findViewById(R.id.action_button);
		progressBar = (ProgressBar) findViewById(R.id.progress_view);
		progressText = (TextView) findViewById(R.id.precent_view);
		imageLoader.load(event.app_ico, cacheEnabled,
				iconView);
		infoText.setText(event.app_name + " | 软件大小 : " + event.app_size);
	}

	final void refreshStatus() {
		ArrayList<DownloadModel> models = downloadModelDao.query(
				"packname=" + DatabaseUtils.sqlEscapeString(event.pakeage_name), 0, "");
		if (models != null && models.size() > 0) {
			for (int i = 0; i < models.size(); i++) {
				DownloadModel model = models.get(i);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(model.setDid, 0);
				Cursor c = downloadManager.query(query);

				if (c != null && c.moveToFirst()) {
					int status = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					int totalIndex = c
							.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
					int doneIndex = c
							.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					final int max = c.getInt(totalIndex);
					final int progress = c.getInt(doneIndex);
					final long id = c.getLong(c
							.getColumnIndex(DownloadManager.COLUMN_ID));
					final String title = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_TITLE));
					// zhuangtai: 1 = not finished, 2 = apk downloaded, 3 = installed
					model.zhuangtai = "1";
					if (AppUtil.isInstalled(activity, event.pakeage_name)) {
						model.zhuangtai = "3";
					} else if (ImageLoader.fileExists(Environment
							.getExternalStorageDirectory()
							+ "/download/"
							+ event.pakeage_name
							+ "/"
							+ StringUtils.getFileName(event.app_download_url, ".apk"))
							&& progress >= max) {
						model.zhuangtai = "2";
					}

					// The delta covers one poll interval of half a second. Going from 1048576 to
					// 1572864 bytes gives 1024 "KB/S".
					final int speed = (progress - Integer
							.valueOf(model.selDaxiao)) * 2 / 1024;
					model.setSudu = speed + "KB/S";
					model.daxiao = max;
					// Storing progress after computing speed makes the next poll measure its delta
					// from this one.
					model.selDaxiao = progress;
					// The failed, paused, pending and running cases keep zhuangtai as set above;
					// only a successful status overrides it, even over an installed "3".
					switch (status) {
					case DownloadManager.STATUS_FAILED:
						break;
					case DownloadManager.STATUS_PAUSED:
						break;
					case DownloadManager.STATUS_PENDING:
						break;
					case DownloadManager.STATUS_RUNNING:
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						model.zhuangtai = "2";

						if (ImageLoader.fileExists(Environment
								.getExternalStorageDirectory()
								+ "/download/"
								+ event.pakeage_name
								+ "/"
								+ StringUtils
										.getFileName(event.app_download_url, ".apk"))) {
							model.zhuangtai = "2";
						} else {
							// The download finished but the apk is gone, so the row goes back to
							// "1", and the download id kept in prefs under the package name is
							// removed from DownloadManager and reset to 0.
							model.zhuangtai = "1";
							downloadManager.remove(prefs
									.getLong(model.packname, 0));
							prefs.edit().putLong(model.packname, 0).commit();
						}

						break;
					}
				}
				try {
					// The row is deleted by id and the model saved again to write back the updated
					// fields; a failed delete is ignored so save still runs.
					downloadModelDao.delete("id=" + model.id);
				} catch (Exception e) {
				}
				downloadModelDao.save(model, new FieldInfoHolder[0]);
				currentModel = model;
				c.close();

			}
		} else {
			// With no stored row there is no download to track, so the poll stops itself.
			stopPolling();
		}
	}

	public void startPolling() {
		if (isTimerStopped) {
			pollTask = new DownloadProgressTask(this);
			// The first run comes after 500 ms, then one every 500 ms. A new task is built each
			// time because a cancelled TimerTask cannot be scheduled again.
			timer.schedule(pollTask, 500, 500);
		}
		isTimerStopped = false;
	}

	public void updateButtonState(int state) {
		// 0 shows the progress bar and text and hides the button with its listener cleared; 1
		// offers install, 2 offers open, and any other value, such as the -1 from onResume, offers
		// download.
		switch (state) {
		case 0:
			progressBar.setVisibility(View.VISIBLE);
			progressText.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			actionButton.setOnClickListener(null);
			break;
		case 1:
			actionButton.setText("安装");
			actionButton.setBackgroundResource(R.drawable.btn_green);
			actionButton.setOnClickListener(installListener);
			actionButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
			break;
		case 2:
			actionButton.setText("打开");
			actionButton.setBackgroundResource(R.drawable.btn_green);
			actionButton.setOnClickListener(openListener);
			actionButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
			break;
		default:
			actionButton.setText("下载");
			actionButton.setBackgroundResource(R.drawable.btn_normal);
			actionButton.setOnClickListener(downloadListener);
			actionButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
		}
	}

	public void stopPolling() {
		isTimerStopped = true;
		if (pollTask != null) {
			pollTask.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPolling();
		// Cancelling the Timer ends its thread, and it cannot schedule tasks after this, so it
		// happens only on destroy.
		timer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Polling stops while the screen is paused; onResume starts it again when the download
		// state applies.
		stopPolling();
	}

	@Override
	public void onResume() {
		super.onResume();
		ArrayList<DownloadModel> models = downloadModelDao.query(
				"packname=" + DatabaseUtils.sqlEscapeString(event.pakeage_name), 0, "");

		if (AppUtil.isInstalled(activity, event.pakeage_name)) {
			updateButtonState(2);
		} else if (ImageLoader.fileExists(Environment
				.getExternalStorageDirectory()
				+ "/download/"
				+ event.pakeage_name
				+ "/"
				+ StringUtils.getFileName(event.app_download_url, ".apk"))
				&& models != null
				&& models.size() > 0
				&& models.get(0).zhuangtai != null
				&& models.get(0).zhuangtai.equals("2")) {
			updateButtonState(1);
		} else {
			updateButtonState(-1);
			startPolling();
		}
	}

}
