/*
 * Click handler that runs the comment list's loadData again from the start.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class CommentReloadListener implements OnClickListener{
	final CommentListActivity activity;
	CommentReloadListener(CommentListActivity activity){
		this.activity=activity;
	}
     public void onClick(View v) {
    	
    	activity.loadData();
    	
    }
}
