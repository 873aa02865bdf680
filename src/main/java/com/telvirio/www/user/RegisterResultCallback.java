package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class RegisterResultCallback implements ResultCallback
{

    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String msg)
    {
        DrabenoAlertDialog.closeDialog();
        // Only code "1" counts as success and closes the screen; any other code shows msg.
        if(code.equals("1"))
            activity.self.finish();
        else
            activity.Toast(msg);
    }
}
