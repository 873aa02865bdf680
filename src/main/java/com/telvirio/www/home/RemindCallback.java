/*
 * When a reminder save returns a positive id, sets the event's wan to 1 and shows the active alarm
 * icon. An id of zero or below changes nothing.
 */
package com.telvirio.www.home;

import com.drabeno.util.SaveCallback;
import com.telvirio.www.R;

class RemindCallback implements SaveCallback {
	final RemindClickListener owner;
	RemindCallback(RemindClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onSaved(int id) {
		if(id>0){
			owner.activity.event.wan = 1;
			owner.activity.remindButton.setImageResource(R.drawable.ic_alarm_active);
		}
	}

}
