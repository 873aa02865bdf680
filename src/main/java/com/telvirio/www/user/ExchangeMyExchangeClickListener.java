/*
 * Click handler that opens MyExchangeActivity, using the owning ExchangeActivity's self field both
 * as the launching context and as the intent's context.
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

class ExchangeMyExchangeClickListener
    implements View.OnClickListener
{

    final ExchangeActivity activity;

    ExchangeMyExchangeClickListener(ExchangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.self.startActivity(new Intent(activity.self, MyExchangeActivity.class));
    }
}
