package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.SystemApi;

class UserCityClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserCityClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog stays open until UserCityListCallback closes it; an empty city list leaves it
        // showing.
        DrabenoAlertDialog.loadDialog(UserFramgent.activity);
        SystemApi.getInstance().getCityList(new UserCityListCallback(this));
    }
}
