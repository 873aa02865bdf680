/*
 * Handles the server reply to saving the user's city: the loading dialog closes in both cases,
 * code "-1" shows msg, and any other code commits fragment.city.
 */
package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

class UserCitySaveCallback implements ResultCallback
{
    final UserFramgent fragment;

    UserCitySaveCallback(UserFramgent fragment)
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
            ((TextView)fragment.rootView.findViewById(0x7f060057)).setText(fragment.city.name);
            // The cached user is changed and persisted through userRepository only after a reply
            // other than "-1", so a failed save leaves it as it was.
            fragment.user.city = fragment.city.name;
            fragment.userRepository.update(fragment.user);
        }
    }
}
