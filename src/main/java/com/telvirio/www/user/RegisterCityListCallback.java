/*
 * Handles the city list fetched during registration: failure closes the loading dialog and toasts
 * msg, while success hands a non-empty list to showCityPicker.
 */
package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class RegisterCityListCallback implements ListCallback
{
    final RegisterActivity activity;

    RegisterCityListCallback(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg)
    {
        DrabenoAlertDialog.closeDialog();
        activity.Toast(msg);
    }

    @Override
    public void onSuccess(ArrayList<ChoiceItem> list)
    {
        // A null or empty list returns without closing the dialog, so the loading dialog is left
        // showing.
        if(list != null && list.size() > 0)
        {
            DrabenoAlertDialog.closeDialog();
            activity.showCityPicker(list);
        }
    }
}
