/*
 * Keeps track of which reminder row is slid open. On any row's slide state change, it closes the
 * recorded open row if that row is a different view, then records this view as openItem when the
 * state is 2.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.drabeno.widget.SlideView;
import com.drabeno.widget.ViewPositionListener;

class RemindSlideListener implements ViewPositionListener {

	final RemindAdapter owner;

	RemindSlideListener(RemindAdapter ownerThis) {
		owner = ownerThis;
	}

	@Override
	public void onSlideStateChanged(View view, int state) {
		if ((owner.openItem != null) && (owner.openItem != view)) {
			owner.openItem.close();
		}
		// Other states leave openItem unchanged.
		if (state == 2) {
			owner.openItem = (SlideView) view;
		}
	}
}
