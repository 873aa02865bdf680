/*
 * Handles the reply to a reminder delete request. On success it closes the dialog, deletes the
 * reminder from RemindStore by pid, shows a tip and drops the row. On failure it closes the dialog
 * and shows the returned message.
 */
package com.telvirio.www.adapter;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;
import com.drabeno.util.MessageTip;
import com.drabeno.util.RemindStore;
import com.telvirio.www.entity.Remind;

class RemindDeleteCallback implements MessageCallback {

	final RemindAdapter adapter;
	private final Remind remind;
	private final int position;

    RemindDeleteCallback(RemindAdapter adapter, Remind remind, int position) {
        this.adapter = adapter;
		this.remind = remind;
		this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        DrabenoAlertDialog.closeDialog();
        new RemindStore().delete(remind.pid);
        new MessageTip(adapter.activity).show("删除提醒成功");
        // Uses the position captured when the request started, so it relies on the list not having
        // shifted in the meantime.
        adapter.removeItem(position);
    }

    @Override
    public void onFailure(String apiName, String msg) {
        DrabenoAlertDialog.closeDialog();
        new MessageTip(adapter.activity).show(msg);
    }
}
