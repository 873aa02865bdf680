/*
 * Handles the main action button of an event row. For events with open_way 1 it builds a message
 * dialog asking the user to send the event to a WeChat friend, and wires the dialog's button to
 * the share. Otherwise it launches the app named by pakeage_name if it is installed, or opens
 * DownloadActivity with the event serialized under "event".
 */
package com.telvirio.www.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabeno.util.AppUtil;
import com.drabeno.widget.MessageDialog;
import com.telvirio.www.entity.Event;
import com.telvirio.www.home.DownloadActivity;

class EventActionClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	private final Event event;

    EventActionClickListener(EventAdapter adapter, Event event) {
        this.adapter = adapter;
		this.event = event;
    }

    @Override
    public void onClick(View v) {
        if (event.open_way == 1) {
            MessageDialog dialog = new MessageDialog(adapter.activity, 2);
            dialog.setMessage("请点击确定将活动发送给任意微信好友，然后点击聊天窗口的内容即可进入活动页面!");
            dialog.setNegativeButton("确定", new WechatShareClickListener(this, dialog, event));
        } else {
            // The package name is trimmed both for the install check and for the launch, so stray
            // whitespace in the data does not cause a mismatch.
            boolean checkAppExist = AppUtil.isInstalled(adapter.activity, event.pakeage_name
                    .trim());
            if (checkAppExist) {
                AppUtil.launch(adapter.activity, event.pakeage_name.trim());
            } else {
                // The intent is built with the adapter's application context but started from the
                // activity.
                Intent download = new Intent(adapter.context,
                        DownloadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("event", event);
                download.putExtras(bundle);
                adapter.activity.startActivity(download);
            }
        }
    }
}
