/*
 * Applies a page of records to RecordActivity: both paths close the loading dialog and end the
 * pull-to-refresh; success refreshes the adapter, the paging counters, the previous and next
 * button backgrounds and the page label, while failure sets the list footer state.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;
import com.drabeno.entity.PageList;

import java.util.ArrayList;

class RecordListCallback
    implements ListCallback
{

    final RecordActivity activity;

    RecordListCallback(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg)
    {
        DrabenoAlertDialog.closeDialog();
        activity.listView.finishRefresh();
        activity.listView.setFooterState(2);
        // Only code "-1" shows msg; any other failure code changes nothing but the footer.
        if(code.equals("-1"))
            activity.self.Toast(msg);
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> list)
    {
        DrabenoAlertDialog.closeDialog();
        activity.listView.finishRefresh();
        // An empty list leaves the adapter contents and the dataCount, pageCount and pageIndex
        // from the previous load in place, and the button and label updates below still run on
        // those old values.
        if(list.size() > 0)
        {
            activity.adapter.clear();
            activity.dataCount = ((PageList)list).getDataCount();
            activity.pageCount = ((PageList)list).getPageCount();
            activity.pageIndex = ((PageList)list).getPageIndex();
        }
        activity.adapter.addItems(list, false);
        // emptyLayout is shown only when there is more than one page.
        if(activity.pageCount > 1)
            activity.emptyLayout.setVisibility(View.VISIBLE);
        else
            activity.emptyLayout.setVisibility(View.GONE);
        // Example: with pageIndex 3 and pageCount 3, next gets its first background and, since 3 >
        // 1, previous gets its second one; the label reads 3/3.
        if(activity.pageIndex >= activity.pageCount)
            activity.nextButton.setBackgroundResource(0x7f020086);
        else
            activity.nextButton.setBackgroundResource(0x7f020089);
        if(activity.pageIndex <= 1)
            activity.prevButton.setBackgroundResource(0x7f020082);
        else
            activity.prevButton.setBackgroundResource(0x7f020085);
        activity.pageText.setText(activity.pageIndex + "/" + activity.pageCount);
    }
}
