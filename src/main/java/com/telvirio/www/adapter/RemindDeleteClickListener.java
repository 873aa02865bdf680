/*
 * Calls RemindAdapter.deleteRemind for its stored remind and position as soon as the view is
 * tapped, with no confirmation step. RemindAdapter attaches a new instance to each row's content
 * container on every bind.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.telvirio.www.entity.Remind;

class RemindDeleteClickListener implements View.OnClickListener {

	private final Remind remind;
	private final int position;
	final RemindAdapter owner;

	RemindDeleteClickListener(RemindAdapter adapter, Remind item, int itemPosition) {
		owner = adapter;
		remind = item;
		position = itemPosition;
	}

	@Override
	public void onClick(View view) {
		owner.deleteRemind(remind, position);
	}

}
