/*
 * Starts downloading the event's app: sets button state 0 and hands the id, URL, name, icon and
 * package name to Downloader. It then starts polling, which DownloadProgressHandler stops once the
 * status reaches "2".
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.util.Downloader;

class StartDownloadListener implements OnClickListener {

	final DownloadActivity activity;

	StartDownloadListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateButtonState(0);//下载中
		Downloader downloader = new Downloader(
				activity.activity);

		downloader.download(activity.event.id, activity.event.app_download_url,
				activity.event.app_name, activity.event.app_ico,
				activity.event.pakeage_name);
		activity.isTimerStopped = true;
		activity.startPolling();

	}

}
