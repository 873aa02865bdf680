/*
 * On click, launches the installed app named by the activity's event package name, with
 * surrounding whitespace trimmed first.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.util.AppUtil;

class OpenAppListener implements OnClickListener{
	final DownloadActivity activity;
	OpenAppListener(DownloadActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		AppUtil.launch(activity.activity, activity.event.pakeage_name
				.trim());
		
	}

}
