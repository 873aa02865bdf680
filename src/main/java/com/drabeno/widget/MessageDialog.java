/*
 * Builds a modal message dialog and shows it at once, with OK and cancel buttons, or cancel only
 * for type 2. Callers set the message and buttons through chained setters. The dialog cannot be
 * cancelled by a back press, so a button listener has to call dismiss to close it.
 */
package com.drabeno.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvirio.www.R;

public class MessageDialog {
	private Dialog dialog;
	private MessageDialog self = this;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;

	/**
	 * 2为只有取消,其余为确定和取消
	 * 
	 * @param context
	 * @param type
	 */

	public MessageDialog(Context context, int type) {
		dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.messagedialog);
		messageView = (TextView) dialog.findViewById(R.id.gcd_message);
		positiveButton = (TextView) dialog.findViewById(R.id.gcd_ok);
		negativeButton = (TextView) dialog.findViewById(R.id.gcd_cancel);
		// Type 2 hides the md_track view and the OK button. Any other value keeps both buttons.
		if (type == 2) {
			dialog.findViewById(R.id.md_track).setVisibility(View.GONE);
			TextView ok = (TextView) dialog.findViewById(R.id.gcd_ok);
			ok.setVisibility(View.GONE);
		}

		dialog.setCancelable(false);
		dialog.show();
	}

	public MessageDialog setMessage(String message) {
		messageView.setText(message);
		// A text over 15 characters is left-aligned. A null message fails when its length is read.
		if (message.length() > 15)
			messageView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		return self;
	}

	public MessageDialog setPositiveButton(String ok, View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
		positiveButton.setText(ok);
		return self;
	}

	public void dismiss() {
		// The isShowing guard makes repeated calls harmless.
		if (dialog.isShowing())
			dialog.dismiss();
	}

	public MessageDialog setNegativeButton(String cancel,
			View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
		negativeButton.setText(cancel);
		return self;
	}
}
