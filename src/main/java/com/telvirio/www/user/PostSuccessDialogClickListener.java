/*
 * Handles the confirm button of the exchange success dialog, reaching the activity through the
 * outer result listener.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.widget.MessageDialog;

class PostSuccessDialogClickListener implements View.OnClickListener {
	final PostExchangeResultListener outerListener;
	private final MessageDialog dialog;

	PostSuccessDialogClickListener(PostExchangeResultListener outerListener, MessageDialog dialog) {
		this.outerListener = outerListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is closed before the activity that hosts it finishes.
		dialog.dismiss();
		outerListener.activity.self.finish();
	}
}
