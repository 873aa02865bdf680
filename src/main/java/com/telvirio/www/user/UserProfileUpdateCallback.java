/*
 * Refreshes the user fragment's state after a profile fetch succeeds with a non-null item; a null
 * item and any failure leave the screen unchanged.
 */
package com.telvirio.www.user;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;

class UserProfileUpdateCallback implements UserCallback
{
    final UserFramgent fragment;

    UserProfileUpdateCallback(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChoiceItem item)
    {
        if(item != null)
            fragment.refreshUserState();
    }

    @Override
    public void onFailure(String code, String msg)
    {
    }
}
