/*
 * Item handler for the home event list: casts the tapped item to Event and asks the fragment to
 * load its detail by id, passing the row position. A null item is ignored.
 */
package com.telvirio.www.home;

import com.drabeno.callback.ChoiceItem;
import com.telvirio.www.adapter.ItemActionListener;
import com.telvirio.www.entity.Event;

class HomeEventClickListener implements ItemActionListener{
	final HomeFramgent fragment;
	HomeEventClickListener(HomeFramgent fragment){
		this.fragment=fragment;
	}
	@Override
	public void onItemAction(ChoiceItem entity, final int position) {
		final Event event = (Event) entity;
		if (event != null) {
			fragment.loadItemDetail(event.id,position);
		}
		
	}

}
