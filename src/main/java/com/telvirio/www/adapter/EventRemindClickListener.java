/*
 * Handles the remind button of an event row. If RemindStore already holds a reminder for the event
 * id, it only shows a tip. Otherwise it copies the event's id, title and timing fields into a new
 * Remind and asks RemindStore to add it; RemindAddCallback then updates the row once the save
 * reports a row id.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.util.MessageTip;
import com.drabeno.util.RemindStore;
import com.telvirio.www.entity.Event;
import com.telvirio.www.entity.Remind;

class EventRemindClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	private final Event event;
	private final int position;

    EventRemindClickListener(EventAdapter adapter, Event event, int position) {
        this.adapter = adapter;
		this.event = event;
		this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (new RemindStore().get(event.id) != null) {
            new MessageTip(adapter.activity).show("已设置提醒,长按查看所有提醒");
        } else {
            Remind remind = new Remind();
            // ctime is stored in seconds: for example, 1,700,000,000,500 ms becomes 1,700,000,000.
            remind.ctime = System.currentTimeMillis() / 1000;
            remind.effective_start = event.effective_start;
            remind.effective_end = event.effective_end;
            remind.effective = event.effective;
            remind.pid = event.id;
            remind.title = event.title;
            remind.remindtime = event.remindtime;
            new RemindStore().add(adapter.activity, remind, new RemindAddCallback(this, event, position));
        }
    }
}
