/*
 * Click handler that starts the system wireless settings screen via the
 * android.settings.WIRELESS_SETTINGS action, launched directly from RecordActivity with no extras.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class RecordWirelessSettingsClickListener
    implements View.OnClickListener
{

    final RecordActivity activity;

    RecordWirelessSettingsClickListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }
}
