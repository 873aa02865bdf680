/*
 * Click handler for MyExchangeActivity that starts the system wireless settings screen by its
 * action string, launched from the activity so Back returns to it.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class MyExchangeOpenWirelessListener implements View.OnClickListener {

    final MyExchangeActivity activity;

    MyExchangeOpenWirelessListener(MyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the system wireless settings.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }
}
