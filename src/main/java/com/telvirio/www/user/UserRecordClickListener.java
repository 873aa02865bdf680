/*
 * Click handler that opens RecordActivity, with the intent built from UserFramgent.activity and
 * launched through fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserRecordClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserRecordClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, RecordActivity.class));
    }
}
