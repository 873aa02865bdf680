package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class RegisterOptionsCallback implements ListCallback
{
    final RegisterActivity activity;

    RegisterOptionsCallback(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onFailure(String s, String s1)
    {
        DrabenoAlertDialog.closeDialog();
        activity.Toast(s1);
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> arraylist)
    {
        // A null or empty list leaves the loading dialog open and opens no picker; only a
        // non-empty result closes it.
        if(arraylist != null && arraylist.size() > 0)
        {
            DrabenoAlertDialog.closeDialog();
            activity.showZodiacPicker(arraylist);
        }
    }
}
