/*
 * Starts the next home event page when the list reaches its last row and no load is running. It
 * also requires totalCount minus 2 to be a positive multiple of pageSize, for example 12 rows with
 * pageSize 10.
 */
package com.telvirio.www.home;

import com.drabeno.widget.ScrollCallback;

class HomeLoadMoreListener implements ScrollCallback{
	final HomeFramgent fragment;
	HomeLoadMoreListener(HomeFramgent fragment){
	      this.fragment=fragment;
	}
	
	@Override
	public void onScrollEnd() {
		
	}

	@Override
	public void onScrollChanged(int firstVisible, int visibleCount, int totalCount, int lastVisible) {
		if (!fragment.isLoading) {
			if (lastVisible + 1 == totalCount) {// 到达底部
				if (totalCount - 2 > 0 && ((totalCount - 2) % fragment.pageSize == 0)
						&& ((totalCount - 2) / fragment.pageSize > 0)) {
					// isLoading is set before the request so repeated scroll events cannot ask for
					// the same page twice.
					fragment.isLoading = true;
					fragment.page = fragment.page + 1;
					fragment.listView.setFooterState(0);
					fragment.requestEvents();
				}
			}
		}
		
	}

}
