/*
 * On click, opens the change-password screen, using the settings fragment's static activity as the
 * context that starts it.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.view.View;

class OpenChangePassListener implements View.OnClickListener {
	final SettingFramgent fragment;

	OpenChangePassListener(SettingFramgent fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(SettingFramgent.activity,
				ChangePassActivity.class);
		SettingFramgent.activity.startActivity(intent);
	}
}
