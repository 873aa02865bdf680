package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class RegisterResultCallback implements ResultCallback
{

    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onResult(String s, String s1)
    {
        DrabenoAlertDialog.closeDialog();
        // Only code "1" counts as success and closes the screen; any other code shows s1.
        if(s.equals("1"))
            activity.self.finish();
        else
            activity.Toast(s1);
    }
}
