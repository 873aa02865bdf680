/*
 * A click asks CommentListActivity to open its post screen, the same action
 * WriteFirstCommentListener takes.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class WriteCommentListener implements OnClickListener{
	final CommentListActivity activity;
	WriteCommentListener(CommentListActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.openPostActivity();
	}
}
