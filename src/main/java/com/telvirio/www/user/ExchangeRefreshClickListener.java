/*
 * Click handler that hands every click straight to ExchangeActivity.loadData, leaving paging
 * fields such as pageIndex untouched here.
 */
package com.telvirio.www.user;

import android.view.View;

class ExchangeRefreshClickListener
    implements View.OnClickListener
{

    final ExchangeActivity activity;

    ExchangeRefreshClickListener(ExchangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadData();
    }
}
