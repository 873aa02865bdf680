package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class UserListRefreshCallback implements ListCallback
{
    final UserListRefreshClickListener listener;

    UserListRefreshCallback(UserListRefreshClickListener userlistrefreshclicklistener)
    {
        listener = userlistrefreshclicklistener;
    }

    @Override
    public void onFailure(String s, String s1)
    {
        // Failure always closes the dialog and shows s1.
        DrabenoAlertDialog.closeDialog();
        listener.fragment.showMessage(s1);
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> arraylist)
    {
        // A null or empty zodiac list closes the dialog and opens no picker.
        DrabenoAlertDialog.closeDialog();
        if(arraylist != null && arraylist.size() > 0)
        {
            listener.fragment.showZodiacPicker(arraylist);
        }
    }
}
