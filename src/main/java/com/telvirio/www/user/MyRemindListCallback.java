package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class MyRemindListCallback implements ListCallback {

    final MyRemindActivity activity;

    MyRemindListCallback(MyRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> list) {
        DrabenoAlertDialog.closeDialog();
        activity.isLoading = false;
        int size = list.size();
        // Page 1 comes from a (re)load: it replaces the rows, unless it is empty.
        if (activity.pageIndex == 1) {
            activity.listView.finishRefresh();
            if (size > 0) {
                activity.adapter.clear();
            }
        }
        activity.listView.setFooterState(size > 0 ? 2 : -1);
        activity.adapter.addItems(list, false);
    }

    @Override
    public void onFailure(String code, String msg) {
        DrabenoAlertDialog.closeDialog();
        // A failed load-more gives its page back, so the next scroll to the end asks for it again.
        if (activity.isLoading) {
            activity.pageIndex = activity.pageIndex - 1;
            activity.isLoading = false;
        }
        activity.listView.finishRefresh();
        activity.listView.setFooterState(2);
        // Only the client's own "-1" (offline, bad data) is shown.
        if ("-1".equals(code)) {
            activity.Toast(msg);
        }
    }
}
