/*
 * Completion callback that sets RecordActivity.pageNo to 1 before calling loadPage, so the reload
 * is requested after the reset.
 */
package com.telvirio.www.user;

import com.drabeno.widget.ActionCallback;

class RecordResetCallback
    implements ActionCallback
{

    final RecordActivity activity;

    RecordResetCallback(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompleted()
    {
        activity.pageNo = 1;
        activity.loadPage();
    }
}
