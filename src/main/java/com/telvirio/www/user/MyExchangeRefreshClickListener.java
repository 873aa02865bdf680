/*
 * A click on the view it is set on only calls the activity's loadData; the clicked view is
 * ignored.
 */
package com.telvirio.www.user;

import android.view.View;

class MyExchangeRefreshClickListener implements View.OnClickListener {

    final MyExchangeActivity activity;

    MyExchangeRefreshClickListener(MyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
