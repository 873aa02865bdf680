package com.telvirio.www.home;

import com.drabeno.widget.ScrollCallback;

class CommentLoadMoreListener implements ScrollCallback {
	final CommentListActivity activity;
	CommentLoadMoreListener(CommentListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onScrollEnd() {

	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {

		if (!activity.isLoading) {
			if (oldt + 1 == oldl) {// 到达底部
				if (oldl - 2 > 0 && ((oldl - 2) % activity.pageSize == 0)
						&& ((oldl - 2) / activity.pageSize > 0)) {
					activity.isLoading = true;
					activity.pageIndex = activity.pageIndex + 1;
					activity.listView.setFooterState(0);
					activity.requestComments();
				}
			}
		}

	}

}
