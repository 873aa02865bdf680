/*
 * After RemindStore saves a new reminder, marks the event as reminded (wan 1) and puts it back at
 * its position, so the row redraws with the set icon. A row id of zero or below leaves the row
 * unchanged.
 */
package com.telvirio.www.adapter;

import com.drabeno.util.SaveCallback;
import com.telvirio.www.entity.Event;

class RemindAddCallback implements SaveCallback {

	final EventRemindClickListener parent;
	private final Event event;
	private final int position;

    RemindAddCallback(EventRemindClickListener parent, Event event, int position) {
        this.parent = parent;
		this.event = event;
		this.position = position;
    }

    @Override
    public void onSaved(int rowid) {
        if (rowid > 0) {
            event.wan = 1;
            parent.adapter.setItem(event, position);
        }
    }
}
