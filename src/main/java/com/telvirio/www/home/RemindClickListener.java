/*
 * Adds a reminder for the shown event. If RemindStore already holds one for the event id, it only
 * shows a tip. Otherwise it copies the event's timing and title fields into a new Remind and
 * stores it, and RemindCallback updates the button.
 */
package com.telvirio.www.home;

import android.view.View;

import com.drabeno.util.RemindStore;
import com.drabeno.util.MessageTip;
import com.telvirio.www.entity.Remind;

class RemindClickListener implements View.OnClickListener {
	final EventDetailActivity activity;
	RemindClickListener(EventDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		RemindStore store = new RemindStore();
	    if(store.get(activity.event.id)!=null){
	    	new MessageTip(activity.activity).show("已设置提醒,长按查看所有提醒");
	    }else{
	    	Remind remind = new Remind();
			// ctime is in whole seconds: 1500000999 ms gives 1500000.
			remind.ctime=System.currentTimeMillis()/1000;
			remind.effective_start=activity.event.effective_start;
			remind.effective_end =activity.event.effective_end;
			remind.effective = activity.event.effective;
			remind.pid  =    activity.event.id;
			remind.title=activity.event.title;
			remind.remindtime = activity.event.remindtime;
			// The callback keeps this listener so it can reach the activity's event and button
			// once the save completes.
			new RemindStore().add(activity.activity,remind,new RemindCallback(this));
	    }
	}

}
