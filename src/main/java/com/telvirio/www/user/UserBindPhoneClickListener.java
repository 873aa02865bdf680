/*
 * Click handler that opens BindPhoneActivity, building the intent from the static
 * UserFramgent.activity and starting it through fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserBindPhoneClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserBindPhoneClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, BindPhoneActivity.class));
    }
}
