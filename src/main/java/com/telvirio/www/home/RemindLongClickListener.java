/*
 * A long press on the remind button refreshes the activity's current user. It then opens the
 * reminder list, or the login screen when no user is logged in.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;

import com.drabeno.service.DrabenoService;
import com.telvirio.www.user.LoginActivity;
import com.telvirio.www.user.MyRemindActivity;

class RemindLongClickListener implements android.view.View.OnLongClickListener {
	final EventDetailActivity activity;
	RemindLongClickListener(EventDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View v) {
		// The lookup result is stored on the activity, so this also updates its cached user.
		activity.user = DrabenoService.getInstance().getCurrentUser(activity.activity);
		if(activity.user==null){
			activity.activity.startActivity(new Intent(activity.activity,LoginActivity.class));
		}else{
			activity.activity.startActivity(new Intent(activity.activity,MyRemindActivity.class));
		}
		// Returning true consumes the long press, so the normal click is not also performed.
		return true;
	}

}
