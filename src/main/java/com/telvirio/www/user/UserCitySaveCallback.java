package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class UserCitySaveCallback implements ResultCallback
{
    final UserFramgent fragment;

    UserCitySaveCallback(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onResult(String s, String s1)
    {
        DrabenoAlertDialog.closeDialog();
        // Only "-1" is a failure. On success the city name goes to the label and the stored user;
        // showUserInfo is not called.
        if(s.equals("-1"))
        {
            fragment.showMessage(s1);
        } else
        {
            ((TextView)fragment.rootView.findViewById(0x7f060057)).setText(fragment.city.name);
            fragment.user.city = fragment.city.name;
            fragment.userRepository.update(fragment.user);
        }
    }
}
