/*
 * Opens the share popup for the current event. It passes the title (also sent as content), the
 * litpic image and a link built from EVENT_SHARE_URL plus the event id.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;

import com.drabeno.widget.SharePopupWindow;
import com.telvirio.www.R;

class ShareClickListener implements View.OnClickListener {
	final EventDetailActivity activity;
	ShareClickListener(EventDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity,SharePopupWindow.class);
		intent.putExtra("title", activity.event.title);
		// The link is plain concatenation: id 42 is appended as "42" directly after
		// EVENT_SHARE_URL.
		intent.putExtra("app_download_url", com.drabeno.config.AppConfig.EVENT_SHARE_URL+activity.event.id);
		intent.putExtra("litpic",activity.event.litpic);
		intent.putExtra("content",activity.event.title);
		activity.activity.startActivity(intent);
		// Called right after startActivity so the custom animations replace the default
		// transition.
		activity.activity.overridePendingTransition(R.anim.draw_pop_in, R.anim.share_dismiss);
	}

}
