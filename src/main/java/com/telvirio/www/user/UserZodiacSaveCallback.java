/*
 * Handles the server reply to saving the user's zodiac: the loading dialog closes either way, code
 * "-1" shows msg, and any other code commits fragment.zodiac to the view and the cached user.
 */
package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class UserZodiacSaveCallback implements ResultCallback
{
    final UserFramgent fragment;

    UserZodiacSaveCallback(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String code, String msg)
    {
        DrabenoAlertDialog.closeDialog();
        if(code.equals("-1"))
        {
            fragment.showMessage(msg);
        } else
        {
            ((TextView)fragment.rootView.findViewById(0x7f060059)).setText(fragment.zodiac.name);
            // The id is narrowed to int for user.zodiac, and the name goes separately into
            // zodiac_name.
            fragment.user.zodiac = (int)fragment.zodiac.id;
            fragment.user.zodiac_name = fragment.zodiac.name;
            fragment.userRepository.update(fragment.user);
            // Unlike the city save, this path also calls showUserInfo after persisting.
            fragment.showUserInfo();
        }
    }
}
