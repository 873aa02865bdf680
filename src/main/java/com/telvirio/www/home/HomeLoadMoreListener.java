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
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (!fragment.isLoading) {
			if (oldt + 1 == oldl) {// 到达底部
				if (oldl - 2 > 0 && ((oldl - 2) % fragment.pageSize == 0)
						&& ((oldl - 2) / fragment.pageSize > 0)) {
					fragment.isLoading = true;
					fragment.pageType = fragment.pageType + 1;
					fragment.listView.setFooterState(0);
					fragment.requestEvents();
				}
			}
		}
		
	}

}
