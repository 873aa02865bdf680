/*
 * Opens SharePopupWindow for an event. It passes the title as both the title and the content, the
 * cover url under litpic, and the share link, then sets a custom enter and exit animation for the
 * switch.
 */
package com.telvirio.www.adapter;

import android.content.Intent;
import android.view.View;

import com.drabeno.config.AppConfig;
import com.drabeno.widget.SharePopupWindow;
import com.telvirio.www.entity.Event;

class EventShareClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	private final Event event;

    EventShareClickListener(EventAdapter adapter, Event event) {
        this.adapter = adapter;
		this.event = event;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SharePopupWindow.class);
        intent.putExtra("title", event.title);
        // The link is EVENT_SHARE_URL with the event id appended. For example, id 42 gives EVENT_SHARE_URL
        // followed by "42".
        intent.putExtra("app_download_url", AppConfig.EVENT_SHARE_URL + event.id);
        intent.putExtra("litpic", event.litpic);
        intent.putExtra("content", event.title);
        adapter.activity.startActivity(intent);
        // Must come right after startActivity, because it sets the transition for the switch that
        // was just requested.
        adapter.activity.overridePendingTransition(2130968584, 2130968577);
    }
}
