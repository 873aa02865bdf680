/*
 * Row click handler that hands the event and its list position to the adapter's actionListener.
 * The listener is read at click time, so one set after the bind still receives the call.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.telvirio.www.entity.Event;

class EventItemClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	private final Event event;
	private final int position;

    EventItemClickListener(EventAdapter adapter, Event event, int position) {
        this.adapter = adapter;
		this.event = event;
		this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onItemAction(event, position);
    }
}
