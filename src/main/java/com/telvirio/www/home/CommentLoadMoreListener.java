/*
 * Starts the next comment page when the list is scrolled to its last row and no load is running.
 */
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
	public void onScrollChanged(int firstVisible, int visibleCount, int totalCount, int lastVisible) {

		if (!activity.isLoading) {
			if (lastVisible + 1 == totalCount) {// 到达底部
				// Fires only when totalCount minus 2 is a positive multiple of pageSize; with
				// pageSize 10, 22 rows ask for the next page but 17 rows do not.
				if (totalCount - 2 > 0 && ((totalCount - 2) % activity.pageSize == 0)
						&& ((totalCount - 2) / activity.pageSize > 0)) {
					// isLoading is set before the request so further scroll events cannot ask for
					// the same page twice.
					activity.isLoading = true;
					activity.pageIndex = activity.pageIndex + 1;
					activity.listView.setFooterState(0);
					activity.requestComments();
				}
			}
		}

	}

}
