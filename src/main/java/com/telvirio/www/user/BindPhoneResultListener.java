/*
 * Completes a phone-binding request: it closes the loading dialog, then either shows the server
 * message on failure or records the new phone and leaves the screen.
 */
package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;
import com.drabeno.widget.ToastHelper;

class BindPhoneResultListener implements ResultCallback {
	final BindPhoneActivity activity;
	private final String phone;

	BindPhoneResultListener(BindPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResult(String code, String message) {
		DrabenoAlertDialog.closeDialog();
		// Only the code "-1" means failure, and every other code takes the success path.
		if (code.equals("-1")) {
			ToastHelper.message = message;
			ToastHelper.showToast(activity.self, 1);
		} else {
			ToastHelper.message = "绑定手机成功";
			ToastHelper.showToast(activity.self, 1);
			activity.user.phone = phone;
			activity.userRepository.update(activity.user);
			activity.self.finish();
		}
	}
}
