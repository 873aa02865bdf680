/*
 * Submit button handler: without a logged-in user it opens LoginActivity and leaves the form as it
 * is; otherwise it runs submitComment's checks and upload.
 */
package com.telvirio.www.home;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabeno.service.DrabenoService;
import com.telvirio.www.user.LoginActivity;

class SubmitClickListener implements OnClickListener{
    final PostActivity activity;
    SubmitClickListener(PostActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		if(DrabenoService.getInstance().getLoginUser(activity.activity) == null){
        	Intent intent = new Intent(activity.activity, LoginActivity.class);
        	activity.activity.startActivity(intent);
        }else{
        	activity.submitComment();
		}
	}

}
