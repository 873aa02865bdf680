/*
 * On a tap, asks RemindAdapter to build the options dialog for the stored remind and its list
 * position. The adapter attaches a new instance to each row's icon on every bind.
 */
package com.telvirio.www.adapter;

import android.view.View;

import com.telvirio.www.entity.Remind;

class RemindOptionsClickListener implements View.OnClickListener {

	private final Remind remind;
	private final int position;
	final RemindAdapter owner;

	RemindOptionsClickListener(RemindAdapter adapter, Remind item, int itemPosition) {
		owner = adapter;
		remind = item;
		position = itemPosition;

	}

	@Override
	public void onClick(View view) {
		owner.showOptions(remind, position);
	}

}
