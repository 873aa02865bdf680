package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.service.DrabenoService;

/**
 * Submit action for ProvideEventActivity: submit() runs only when DrabenoService reports a
 * current user for activity.self.
 */
class LoginCheckClickListener implements View.OnClickListener
{
    final ProvideEventActivity activity;

    LoginCheckClickListener(ProvideEventActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Not logged in: open the login screen instead of submitting
        if(DrabenoService.getInstance().getCurrentUser(activity.self) == null)
        {
            Intent intent = new Intent(activity.self, LoginActivity.class);
            activity.self.startActivity(intent);
            return;
        } else
        {
            activity.submit();
            return;
        }
    }
}
