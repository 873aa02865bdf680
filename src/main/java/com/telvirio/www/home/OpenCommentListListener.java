/*
 * Opens CommentListActivity for the event shown on the detail screen, passing the event as the
 * serializable "event" extra.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class OpenCommentListListener implements OnClickListener {
	final EventDetailActivity activity;

	OpenCommentListListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, CommentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("event", activity.event);
		intent.putExtras(bundle);
		activity.activity.startActivity(intent);
	}

}
