package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class UserZodiacSaveCallback implements ResultCallback
{
    final UserFramgent fragment;

    UserZodiacSaveCallback(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onResult(String s, String s1)
    {
        DrabenoAlertDialog.closeDialog();
        // Only "-1" is a failure; any other code updates the label, the zodiac id and name, and
        // the stored user.
        if(s.equals("-1"))
        {
            fragment.showMessage(s1);
        } else
        {
            ((TextView)fragment.rootView.findViewById(0x7f060059)).setText(fragment.zodiac.name);
            // The Type id is narrowed to int.
            fragment.user.zodiac = (int)fragment.zodiac.id;
            fragment.user.zodiac_name = fragment.zodiac.name;
            fragment.userRepository.update(fragment.user);
            fragment.showUserInfo();
        }
    }
}
