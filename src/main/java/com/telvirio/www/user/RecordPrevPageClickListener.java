/*
 * Click handler that steps RecordActivity one page back: with pageNo at 1 or lower it does
 * nothing, and otherwise it decrements pageNo, shows the loading dialog and calls loadPage.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;

class RecordPrevPageClickListener
    implements View.OnClickListener
{

    final RecordActivity activity;

    RecordPrevPageClickListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.pageNo - 1 > 0)
        {
            activity.pageNo = activity.pageNo - 1;
            DrabenoAlertDialog.loadDialog(activity.self);
            activity.loadPage();
        }
    }
}
