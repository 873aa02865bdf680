/*
 * Same as WriteCommentListener: a click calls openPostActivity on the CommentListActivity passed
 * in.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class WriteFirstCommentListener implements OnClickListener{
	final CommentListActivity activity;
    WriteFirstCommentListener(CommentListActivity activity){
    	this.activity=activity;
    }
	public void onClick(View v) {
		activity.openPostActivity();
	}
}
