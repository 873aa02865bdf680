/*
 * Handles the password update result. It closes the loading dialog in both cases. On failure it
 * toasts the returned message; on success it toasts and finishes ChangePassActivity.
 */
package com.telvirio.www.setting;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;

class ChangePassCallback implements MessageCallback {
	final ChangePassActivity activity;
	ChangePassCallback(ChangePassActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(String code, String message) {
		DrabenoAlertDialog.closeDialog();
		activity.Toast(message);
	}

	@Override
	public void onSuccess(String result) {
		DrabenoAlertDialog.closeDialog();
		activity.Toast("修改密码成功");
		activity.self.finish();
	}

}
