/*
 * Timer tick for the download screen: it refreshes the download status, then posts message 100 so
 * DownloadProgressHandler applies it on the handler's thread rather than the timer thread.
 */
package com.telvirio.www.home;

import java.util.TimerTask;

class DownloadProgressTask extends TimerTask {

	final DownloadActivity activity;

	DownloadProgressTask(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshStatus();
		activity.handler.obtainMessage(100).sendToTarget();
	}

}
