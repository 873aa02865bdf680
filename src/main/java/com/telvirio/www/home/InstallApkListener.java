/*
 * Installs the downloaded APK for the screen's event. When the file is gone, it tells the user and
 * sets the button state to -1.
 */
package com.telvirio.www.home;

import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.util.AppUtil;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.StringUtils;

import java.io.File;

class InstallApkListener implements OnClickListener {

	final DownloadActivity activity;

	InstallApkListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String path = Environment.getExternalStorageDirectory()
				+ "/download/" + activity.event.pakeage_name + "/"
				+ StringUtils.getFileName(activity.event.app_download_url, ".apk");
		if (ImageLoader.fileExists(path)) {
			AppUtil.installApk(activity.activity, new File(path));
		} else {
			activity.activity.Toast("未找到安装文件，需重新下载.");
			activity.updateButtonState(-1);
		}
	}

}
