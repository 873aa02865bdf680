/*
 * Click handler that reports only a position to the adapter's actionListener, passing null as the
 * item, so the receiver has to look the item up itself.
 */
package com.telvirio.www.adapter;

import android.view.View;

class EventPositionClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	private final int position;

    EventPositionClickListener(EventAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onItemAction(null, position);
    }
}
