/*
 * Builds a dismissible message dialog from a custom layout and shows it at once, so the setters
 * below change a dialog that is already visible. Each setter returns the same instance, which lets
 * calls be chained. Back presses and taps outside the dialog close it.
 */
package com.drabeno.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvirio.www.R;

public class CancelableDialog {
	private Dialog dialog;
	private CancelableDialog self = this;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;

	public CancelableDialog(Context context) {
		dialog = new Dialog(context, R.style.customDialog);
		dialog.setContentView(R.layout.cancelabledialog);
		messageView = (TextView) dialog.findViewById(R.id.gcd_message);
		positiveButton = (TextView) dialog.findViewById(R.id.gcd_ok);
		negativeButton = (TextView) dialog.findViewById(R.id.gcd_cancel);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Only the click listener is set here, so the button keeps the text it has in the layout.
	 */
	public CancelableDialog setOnPositiveClick(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
		return self;
	}

	public CancelableDialog setMessage(String message) {
		messageView.setText(message);
		// A message over 15 characters is left-aligned: a 20-character text is left-aligned, while
		// a 5-character one keeps the layout's gravity. The message must be non-null because its
		// length is read.
		if (message.length() > 15)
			messageView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		return self;
	}

	public CancelableDialog setNegativeButton(String cancel,
			View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
		negativeButton.setText(cancel);
		return self;
	}

	public void dismiss() {
		// The isShowing guard makes repeated dismiss calls harmless.
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
