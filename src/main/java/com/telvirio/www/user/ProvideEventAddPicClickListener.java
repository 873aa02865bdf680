/*
 * Opens the photo-source picker for the event form, unless params already holds all three photo
 * keys. In that case it shows the three-photo limit message instead.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.widget.SelectPicPopupWindow;
import com.telvirio.www.R;

class ProvideEventAddPicClickListener implements View.OnClickListener {
	final ProvideEventActivity activity;

	ProvideEventAddPicClickListener(ProvideEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.params.has("company_placeshowone")
				&& activity.params.has("company_placeshowtwo")
				&& activity.params.has("company_placeshowthree")) {
			activity.Toast("只能上传3张");
		} else {
			// Request code 10002 sends the picker's reply to the camera-or-gallery branch of
			// ProvideEventActivity.onActivityResult, while the custom animations slide the picker
			// in.
			activity.self.startActivityForResult(new Intent(
					activity.self, SelectPicPopupWindow.class), 10002);
			activity.self.overridePendingTransition(
					R.anim.slide_in_up_drawer, R.anim.slide_out_bottom);
		}
	}
}
