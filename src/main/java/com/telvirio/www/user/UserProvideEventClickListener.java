/*
 * Click handler that opens ProvideEventActivity, with the intent built from the static
 * UserFramgent.activity and started through fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserProvideEventClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserProvideEventClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, ProvideEventActivity.class));
    }
}
