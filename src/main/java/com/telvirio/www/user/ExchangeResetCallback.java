/*
 * Completion callback that rewinds ExchangeActivity to page 1 and then calls requestExchangeList,
 * so the request is issued after the reset.
 */
package com.telvirio.www.user;

import com.drabeno.widget.ActionCallback;

class ExchangeResetCallback
    implements ActionCallback
{

    final ExchangeActivity activity;

    ExchangeResetCallback(ExchangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompleted()
    {
        activity.pageIndex = 1;
        activity.requestExchangeList();
    }
}
