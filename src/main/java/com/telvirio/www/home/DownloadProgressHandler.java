/*
 * Receives message 100 posted by DownloadProgressTask and updates the download screen from
 * currentModel. While the status is "1" it shows the percentage; at "2" it switches the button
 * state and stops polling.
 */
package com.telvirio.www.home;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

	final DownloadActivity activity;

	DownloadProgressHandler(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100 && activity.currentModel != null
				&& activity.currentModel.zhuangtai != null) {
			if (activity.currentModel.zhuangtai.equals("1")) {
				// 正在下载
				activity.updateButtonState(0);
				// Integer math: selDaxiao*100/daxiao, so for example 350 and 1000 give 35.
				int progress = activity.currentModel.selDaxiao * 100 / activity.currentModel.daxiao;
				activity.progressBar.setProgress(progress);
				activity.progressText.setText(progress + "%");
			} else if (activity.currentModel.zhuangtai.equals("2")) {
				// 完成
				activity.updateButtonState(1);
				activity.stopPolling();
			}
		}
	}

}
