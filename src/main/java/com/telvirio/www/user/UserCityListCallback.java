package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class UserCityListCallback implements ListCallback
{
    final UserCityClickListener listener;

    UserCityListCallback(UserCityClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onFailure(String code, String msg)
    {
        // Failure always closes the dialog and shows msg.
        DrabenoAlertDialog.closeDialog();
        listener.fragment.showMessage(msg);
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> list)
    {
        // A null or empty city list closes the dialog and opens no picker.
        DrabenoAlertDialog.closeDialog();
        if(list != null && list.size() > 0)
        {
            listener.fragment.showCityPicker(list);
        }
    }
}
