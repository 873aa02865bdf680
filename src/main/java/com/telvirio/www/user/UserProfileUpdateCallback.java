package com.telvirio.www.user;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.UserCallback;
import com.drabeno.entity.User;

class UserProfileUpdateCallback implements UserCallback
{
    final UserFramgent fragment;

    UserProfileUpdateCallback(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onSuccess(ChoiceItem choiceitem)
    {
        // Refreshes only for a non-null user; failures are ignored without any message.
        if((User)choiceitem != null)
            fragment.refreshUserState();
    }

    @Override
    public void onFailure(String s, String s1)
    {
    }
}
