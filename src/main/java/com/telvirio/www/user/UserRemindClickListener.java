/*
 * Click handler that opens MyRemindActivity, with the intent built from UserFramgent.activity and
 * launched via fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserRemindClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserRemindClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, MyRemindActivity.class));
    }
}
