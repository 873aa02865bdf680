package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;

class RecordNextPageClickListener
    implements View.OnClickListener
{

    final RecordActivity activity;

    RecordNextPageClickListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // pageCount is from the last load; beyond it the click is ignored and
        // no dialog appears.
        if(activity.pageNo + 1 <= activity.pageCount)
        {
            activity.pageNo = activity.pageNo + 1;
            DrabenoAlertDialog.loadDialog(activity.self);
            activity.loadPage();
        }
    }
}
