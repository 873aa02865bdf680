/*
 * Click handler that opens RegisterActivity, with the intent built from UserFramgent.activity and
 * started via fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserRegisterClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserRegisterClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, RegisterActivity.class));
    }
}
