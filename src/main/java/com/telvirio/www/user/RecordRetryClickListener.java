/*
 * Click handler that passes each click to RecordActivity.checkNetworkAndLoad without touching
 * pageNo or showing a dialog itself.
 */
package com.telvirio.www.user;

import android.view.View;

/**
 * Retry button: repeats checkNetworkAndLoad on RecordActivity.
 */
class RecordRetryClickListener
    implements View.OnClickListener
{

    final RecordActivity activity;

    RecordRetryClickListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.checkNetworkAndLoad();
    }
}
