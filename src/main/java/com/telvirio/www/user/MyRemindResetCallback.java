/*
 * Restarts the remind list from its first page once the reset action completes.
 */
package com.telvirio.www.user;

import com.drabeno.widget.ActionCallback;

class MyRemindResetCallback implements ActionCallback {

    final MyRemindActivity activity;

    MyRemindResetCallback(MyRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Set before the request, since page 1 makes MyRemindListCallback replace the rows.
        activity.pageIndex = 1;
        activity.requestRemindList();
    }
}
