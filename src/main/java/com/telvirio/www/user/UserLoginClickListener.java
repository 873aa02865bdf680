/*
 * Click handler that opens LoginActivity, with the intent built from UserFramgent.activity and
 * started through fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserLoginClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserLoginClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, LoginActivity.class));
    }
}
