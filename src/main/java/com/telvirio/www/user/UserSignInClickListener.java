/*
 * Shows the loading dialog and then calls UserService.checkUser; the UserSignInCallback created
 * here closes the dialog on both success and failure.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.UserService;

class UserSignInClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserSignInClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        DrabenoAlertDialog.loadDialog(UserFramgent.activity);
        UserService.getInstance().checkUser(new UserSignInCallback(this));
    }
}
