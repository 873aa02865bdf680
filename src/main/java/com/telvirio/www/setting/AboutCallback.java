/*
 * Handles the reply to a configuration request from the settings screen. The loading dialog is
 * closed first in both outcomes. A non-null result is put into a Bundle under "configuration" and
 * the about screen is started with it; a failure shows the error text through the fragment.
 */
package com.telvirio.www.setting;

import android.content.Intent;
import android.os.Bundle;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.telvirio.www.entity.Configuration;

class AboutCallback implements UserCallback {
	final SettingFramgent fragment;

	AboutCallback(SettingFramgent fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ChoiceItem item) {
		DrabenoAlertDialog.closeDialog();
		if (item != null) {
			// The cast requires every item passed here to be a Configuration; any other ChoiceItem
			// throws ClassCastException before the screen opens.
			Configuration configuration = (Configuration) item;
			Intent intent = new Intent(SettingFramgent.activity,
					AboutActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("configuration", configuration);
			intent.putExtras(bundle);
			SettingFramgent.activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMsg) {
		DrabenoAlertDialog.closeDialog();
		fragment.showMessage(errorMsg);
	}
}
