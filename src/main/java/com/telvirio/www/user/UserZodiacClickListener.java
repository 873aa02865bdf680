/*
 * Click handler on the user fragment that shows a loading dialog and asks SystemApi for the zodiac
 * list.
 */
package com.telvirio.www.user;

import android.view.View;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.SystemApi;

class UserZodiacClickListener implements View.OnClickListener
{
    final UserFramgent fragment;

    UserZodiacClickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Fetches the zodiac list; the dialog stays until UserZodiacListCallback closes it.
        DrabenoAlertDialog.loadDialog(UserFramgent.activity);
        // The callback keeps this listener and reaches the fragment through its fragment field.
        SystemApi.getInstance().getZodiacList(new UserZodiacListCallback(this));
    }
}
