/*
 * Reacts to an exchange submission. On success it replaces the loading dialog with a message
 * dialog whose confirm button, through PostSuccessDialogClickListener, closes the activity. On
 * failure it shows the server message and leaves the user on the form.
 */
package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;
import com.drabeno.widget.MessageDialog;

class PostExchangeResultListener implements MessageCallback {
	final PostExchangeActivity activity;

	PostExchangeResultListener(PostExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String message) {
		DrabenoAlertDialog.closeDialog();
		MessageDialog dialog = new MessageDialog(
				activity.self, 2);
		dialog.setMessage("提交成功，请在我的兑换关注进度.")
				.setNegativeButton("确定",
						new PostSuccessDialogClickListener(this,
								dialog));
	}

	@Override
	public void onFailure(String code, String message) {
		activity.Toast(message);
		DrabenoAlertDialog.closeDialog();
	}
}
