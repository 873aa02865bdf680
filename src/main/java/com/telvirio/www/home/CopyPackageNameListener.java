package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.util.AppUtils;

class CopyPackageNameListener implements OnClickListener{
	final DownloadActivity activity;
	CopyPackageNameListener(DownloadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		AppUtils.launchPackage(activity.activity, activity.event.pakeage_name
				.trim());
		
	}

}
