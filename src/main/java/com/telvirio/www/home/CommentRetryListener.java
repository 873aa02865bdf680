package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class CommentRetryListener implements OnClickListener{
	final CommentListActivity activity;
    CommentRetryListener(CommentListActivity activity){
    	this.activity=activity;
    }
	public void onClick(View v) {
		activity.openPostActivity();
	}
}
