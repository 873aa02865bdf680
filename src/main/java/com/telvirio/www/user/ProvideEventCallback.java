/*
 * Result handler for an event submission from ProvideEventActivity: both outcomes first close the
 * shared loading dialog and then show a toast.
 */
package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.MessageCallback;

class ProvideEventCallback implements MessageCallback
{
    final ProvideEventActivity activity;

    ProvideEventCallback(ProvideEventActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg)
    {
        DrabenoAlertDialog.closeDialog();
        // The server message is shown with a fixed suffix appended, and then the screen finishes.
        activity.Toast(msg + ",\u6211\u4eec\u4f1a\u53ca\u65f6\u5904\u7406!");
        activity.self.finish();
    }

    @Override
    public void onFailure(String code, String msg)
    {
        // On failure the screen stays open and only msg is shown.
        DrabenoAlertDialog.closeDialog();
        activity.Toast(msg);
    }
}
