/*
 * Opens PostActivity for the event shown on the detail screen, passing it as the "event" extra
 * that PostActivity.onCreate reads.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class OpenPostListener implements OnClickListener {
	final EventDetailActivity activity;

	OpenPostListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, PostActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("event", activity.event);
		intent.putExtras(bundle);
		activity.activity.startActivity(intent);
	}

}
