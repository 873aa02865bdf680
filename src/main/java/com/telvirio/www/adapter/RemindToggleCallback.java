/*
 * Handles the reply to a request that flips a reminder's isclose state. The local copy is flipped
 * and the row updated only on success, so a failed request leaves the list as it was. The failure
 * path just closes the dialog and shows the message.
 */
package com.telvirio.www.adapter;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;
import com.drabeno.util.MessageTip;
import com.drabeno.util.RemindStore;
import com.telvirio.www.entity.Remind;

class RemindToggleCallback implements MessageCallback {

	final RemindAdapter adapter;
	private final Remind remind;
	private final int position;

    RemindToggleCallback(RemindAdapter adapter, Remind remind, int position) {
        this.adapter = adapter;
		this.remind = remind;
		this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        DrabenoAlertDialog.closeDialog();
        new MessageTip(adapter.activity).show("提交成功");
        // Any positive isclose becomes 0, and zero or below becomes 1; for example, 1 gives 0 and
        // 0 gives 1.
        remind.isclose = remind.isclose > 0 ? 0 : 1;
        adapter.setItem(remind, position);
        // Reminds that are on (isclose 1) are kept in the store, which arms their alarm; ones
        // turned off are deleted.
        if (remind.isclose == 0) {
            new RemindStore().delete(remind.pid);
        } else {
            new RemindStore().save(remind);
        }
    }

    @Override
    public void onFailure(String apiName, String msg) {
        DrabenoAlertDialog.closeDialog();
        new MessageTip(adapter.activity).show(msg);
    }
}
