package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.SystemApi;

class UserListLoadClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserListLoadClickListener(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog stays open until UserListLoadCallback closes it; an empty city list leaves it
        // showing.
        DrabenoAlertDialog.loadDialog(UserFramgent.activity);
        SystemApi.getInstance().getCityList(new UserListLoadCallback(this));
    }
}
