package com.telvirio.www.user;

import com.drabeno.widget.ScrollCallback;

class ExchangeLoadMoreListener
    implements ScrollCallback
{

    final ExchangeActivity activity;

    ExchangeLoadMoreListener(ExchangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int firstVisible, int visibleCount, int totalCount, int lastVisible)
    {
        // Load the next page once the end of a full page has been reached
        if(!activity.isLoading)
        {
            // Needs lastVisible + 1 equal to totalCount and totalCount minus 2 a positive multiple
            // of pageSize, e.g. pageSize 10: totalCount of 12 or 22 triggers, 15 does not.
            if(lastVisible + 1 == totalCount && totalCount - 2 > 0 && (totalCount - 2) % activity.pageSize == 0 && (totalCount - 2) / activity.pageSize > 0)
            {
                // Set before the request so further scroll events start no second load while it is
                // true.
                activity.isLoading = true;
                activity.pageIndex = activity.pageIndex + 1;
                activity.listView.setFooterState(0);
                activity.requestExchangeList();
                return;
            }
        }
    }

    @Override
    public void onScrollEnd()
    {
    }
}
