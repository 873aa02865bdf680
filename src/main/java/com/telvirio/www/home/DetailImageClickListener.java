/*
 * Click listener that opens the image detail viewer for a fixed set of image strings, starting at
 * the position captured when the listener was built.
 */
package com.telvirio.www.home;

import android.view.View;

import com.drabeno.widget.ImageDetailLauncher;

class DetailImageClickListener implements View.OnClickListener {
	final EventDetailActivity activity;
	private final String[] items;
	private final int position;
	DetailImageClickListener(EventDetailActivity activity,String[] items,int position) {
		this.activity = activity;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ImageDetailLauncher.openImageDetail(items, position, activity.activity);
	}

}
