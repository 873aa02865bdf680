/*
 * Result of publishing a comment: both outcomes close the loading dialog and toast the server
 * message, and success also finishes the form.
 */
package com.telvirio.www.home;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;

class SubmitCallback implements MessageCallback {
	final PostActivity activity;

    SubmitCallback(PostActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onSuccess(String m) {
		DrabenoAlertDialog.closeDialog();
		activity.Toast(m);
		activity.activity.finish();
		
	}

	@Override
	public void onFailure(String code, String msg) {
		DrabenoAlertDialog.closeDialog();
		activity.Toast(msg);
	}
	

}
