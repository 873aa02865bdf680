/*
 * Opens the system wireless settings screen from the comment list, using the platform's
 * WIRELESS_SETTINGS intent action.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CommentNetworkSettingsListener implements OnClickListener {
	final CommentListActivity activity;
    CommentNetworkSettingsListener(CommentListActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		Intent wifiSettingsIntent = new Intent(
				"android.settings.WIRELESS_SETTINGS");
		activity.startActivity(wifiSettingsIntent);

	}

}
