/*
 * Click handler that closes the event detail screen through finishWithResult.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class EventDetailActionListener implements OnClickListener {

	final EventDetailActivity activity;

	EventDetailActionListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finishWithResult();

	}
}
