/*
 * Click handler that opens ExchangeActivity, building the intent from the static
 * UserFramgent.activity and starting it via fragment.self.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class UserExchangeClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserExchangeClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.self.startActivity(new Intent(UserFramgent.activity, ExchangeActivity.class));
    }
}
