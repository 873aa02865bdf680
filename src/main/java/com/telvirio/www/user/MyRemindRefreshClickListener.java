/*
 * A click on the view it is set on only calls the remind activity's loadData; the view is ignored.
 */
package com.telvirio.www.user;

import android.view.View;

class MyRemindRefreshClickListener implements View.OnClickListener {

    final MyRemindActivity activity;

    MyRemindRefreshClickListener(MyRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
