package com.telvirio.www.user;

import com.drabeno.widget.ScrollCallback;

class MyExchangeLoadMoreListener implements ScrollCallback {

    final MyExchangeActivity activity;

    MyExchangeLoadMoreListener(MyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int firstVisible, int visibleCount, int totalCount, int lastVisible) {
        // totalCount counts the list header and footer too, so totalCount - 2 rows are loaded. The
        // next page is requested when the last row is in view and every loaded page was full.
        if (!activity.isLoading) {
            if (lastVisible + 1 == totalCount && totalCount - 2 > 0 && (totalCount - 2) % activity.pageSize == 0) {
                activity.isLoading = true;
                activity.pageIndex = activity.pageIndex + 1;
                activity.listView.setFooterState(0);
                activity.requestExchangeList();
            }
        }
    }

    @Override
    public void onScrollEnd() {
    }
}
