/*
 * On click, opens the feedback screen, using the settings fragment's static activity as the
 * context that starts it.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.view.View;

class OpenFeedbackListener implements View.OnClickListener {
	final SettingFramgent fragment;

	OpenFeedbackListener(SettingFramgent fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent feedback = new Intent(SettingFramgent.activity,
				FeedbackActivity.class);
		SettingFramgent.activity.startActivity(feedback);
	}
}
