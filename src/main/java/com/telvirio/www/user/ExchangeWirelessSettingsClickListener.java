/*
 * Click handler that opens the system wireless settings screen through the platform action
 * android.settings.WIRELESS_SETTINGS, started from ExchangeActivity itself rather than its self
 * field.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class ExchangeWirelessSettingsClickListener
    implements View.OnClickListener
{

    final ExchangeActivity activity;

    ExchangeWirelessSettingsClickListener(ExchangeActivity activity)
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
