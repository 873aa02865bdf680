package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class CommentActionListener implements OnClickListener{
	final CommentListActivity activity;
	CommentActionListener(CommentListActivity activity){
		this.activity=activity;
	}
     public void onClick(View v) {
    	
    	activity.loadData();
    	
    }
}
