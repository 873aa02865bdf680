/*
 * Completion handler for a feedback submission. On success it shows the server message, closes the
 * loading dialog and finishes the feedback screen. On failure it closes the dialog and leaves the
 * screen open with the error shown.
 */
package com.telvirio.www.setting;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;

class FeedbackCallback implements MessageCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String msg) {
		activity.Toast(msg);
		DrabenoAlertDialog.closeDialog();
		activity.self.finish();
	}

	@Override
	public void onFailure(String errorCode, String errorMsg) {
		DrabenoAlertDialog.closeDialog();
		activity.Toast(errorMsg);
	}
}
