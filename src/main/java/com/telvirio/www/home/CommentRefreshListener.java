/*
 * When pull-to-refresh completes, resets the comment list to page 1 and requests it again; the
 * load callback then replaces the rows.
 */
package com.telvirio.www.home;

import com.drabeno.widget.ActionCallback;

class CommentRefreshListener implements ActionCallback {
	final CommentListActivity activity;
    
	CommentRefreshListener(CommentListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCompleted() {
		activity.pageIndex = 1;
		activity.requestComments();

	}

}
