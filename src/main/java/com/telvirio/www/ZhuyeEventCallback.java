/*
 * Handles the outcome of a request that yields a ChoiceItem for the event at a list position. On
 * success it closes the pending dialog and starts EventDetailActivity for a result with request
 * code 100, passing the event serialized under "event". On failure it closes the dialog and shows
 * the returned message as a tip.
 */
package com.telvirio.www;

import android.content.Intent;
import android.os.Bundle;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.drabeno.util.MessageTip;
import com.telvirio.www.entity.Event;
import com.telvirio.www.home.EventDetailActivity;

class ZhuyeEventCallback implements UserCallback {

	final ZhuyeActivity activity;
	private final int position;

    ZhuyeEventCallback(ZhuyeActivity activity, int position) {
        this.activity = activity;
		this.position = position;
    }

    @Override
    public void onSuccess(ChoiceItem result) {
        DrabenoAlertDialog.closeDialog();
        Intent intent = new Intent(activity.self, EventDetailActivity.class);
        Bundle bundle = new Bundle();
        Event event = (Event) result;
        // imgs is turned into its toString form and then nulled, so only the string travels in the
        // bundle; a null imgs gives an empty string.
        event.imgstr = event.imgs == null ? "" : event.imgs.toString();
        event.imgs = null;
        event.position = position;
        bundle.putSerializable("event", event);
        intent.putExtras(bundle);
        activity.self.startActivityForResult(intent, 100);
    }

    @Override
    public void onFailure(String res, String msg) {
        DrabenoAlertDialog.closeDialog();
        new MessageTip(activity.self).show(msg);
    }
}
