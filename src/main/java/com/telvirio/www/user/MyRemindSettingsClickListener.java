/*
 * Click handler that sends the user from the reminder screen to the system wireless settings.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class MyRemindSettingsClickListener implements View.OnClickListener {

    final MyRemindActivity activity;

    MyRemindSettingsClickListener(MyRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the system wireless settings.
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        // Starting from an Activity context needs no FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(intent);
    }
}
