/*
 * Handles the confirm button of a reminder's options dialog. It dismisses that dialog first, then
 * asks the owning RemindAdapter to delete the stored reminder at the list position captured when
 * the dialog was built.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.CancelableDialog;
import com.telvirio.www.entity.Remind;

class ConfirmDeleteListener implements View.OnClickListener {

	private final CancelableDialog dialog;
	private final int position;
	private final Remind remind;
	final RemindAdapter owner;

	ConfirmDeleteListener(RemindAdapter adapter, CancelableDialog optionsDialog, Remind item,
			int itemPosition) {
		owner = adapter;
		dialog = optionsDialog;
		remind = item;
		position = itemPosition;

	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		owner.deleteRemind(remind, position);
	}

}
