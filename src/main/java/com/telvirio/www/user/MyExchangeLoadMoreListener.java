package com.telvirio.www.user;

import com.drabeno.widget.ScrollCallback;

class MyExchangeLoadMoreListener implements ScrollCallback {

    final MyExchangeActivity activity;

    MyExchangeLoadMoreListener(MyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int i, int j, int k, int l) {
        // k counts the list header and footer too, so k - 2 rows are loaded. The next page is
        // requested when the last row is in view and every loaded page was full.
        if (!activity.loaded) {
            if (l + 1 == k && k - 2 > 0 && (k - 2) % activity.pageSize == 0) {
                activity.loaded = true;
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
