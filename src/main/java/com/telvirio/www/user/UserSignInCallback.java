/*
 * Handles the sign-in reply: on success it shows a reward toast through ToastHelper's static
 * fields, adds the earned points to the cached user, sets ischeck to 1, saves and re-renders; on
 * failure it shows msg.
 */
package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.drabeno.entity.User;
import com.drabeno.widget.ToastHelper;

class UserSignInCallback implements UserCallback
{
    final UserSignInClickListener listener;

    UserSignInCallback(UserSignInClickListener usersignclicklistener)
    {
        listener = usersignclicklistener;
    }

    @Override
    public void onSuccess(ChoiceItem item)
    {
        DrabenoAlertDialog.closeDialog();
        User user = (User)item;
        // ToastHelper is configured through its static title, subtitle and message fields, which
        // are all set before showToast is called.
        ToastHelper.title = "+" + user.score;
        ToastHelper.subtitle = "\u606d\u559c\u60a8";
        ToastHelper.message = "\u7b7e\u5230\u83b7\u5f97" + user.score + "\u79ef\u5206";
        ToastHelper.showToast(UserFramgent.activity, 2);
        // Example: a cached score of 120 and 5 earned give 125, both in the score text view and in
        // user.score.
        int total = listener.fragment.user.score;
        int earned = user.score;
        ((TextView)listener.fragment.rootView.findViewById(0x7f06009f)).setText(String.valueOf(total + earned));
        listener.fragment.user.score = earned + total;
        // The updated score and ischeck are persisted through userRepository before showUserInfo
        // is called.
        listener.fragment.user.ischeck = 1;
        listener.fragment.userRepository.update(listener.fragment.user);
        listener.fragment.showUserInfo();
    }

    @Override
    public void onFailure(String code, String msg)
    {
        DrabenoAlertDialog.closeDialog();
        listener.fragment.showMessage(msg);
    }
}
