/*
 * Confirm button of a reminder dialog: it dismisses the dialog first, then passes the reminder and
 * its position to the adapter's changeClosed.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.CancelableDialog;
import com.telvirio.www.entity.Remind;

class RemindDialogClickListener implements View.OnClickListener {

	final RemindAdapter adapter;
	private final CancelableDialog dialog;
	private final Remind remind;
	private final int position;

    RemindDialogClickListener(RemindAdapter adapter, CancelableDialog dialog, Remind remind, int position) {
        this.adapter = adapter;
		this.dialog = dialog;
		this.remind = remind;
		this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        adapter.changeClosed(remind, position);
    }
}
