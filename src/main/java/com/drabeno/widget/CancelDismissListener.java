/*
 * Forwards a dialog cancel event, such as a back press, to the owning ChoiceDialog by calling its
 * cancelDialog.
 */
package com.drabeno.widget;

import android.content.DialogInterface;

class CancelDismissListener implements android.content.DialogInterface.OnCancelListener {
	final ChoiceDialog owner;

	CancelDismissListener(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.owner.cancelDialog();
	}
}
