package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.SystemApi;

class UserListRefreshClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserListRefreshClickListener(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onClick(View view)
    {
        // Fetches the zodiac list; the dialog stays until UserListRefreshCallback closes it.
        DrabenoAlertDialog.loadDialog(UserFramgent.activity);
        SystemApi.getInstance().getZodiacList(new UserListRefreshCallback(this));
    }
}
