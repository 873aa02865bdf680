package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class RegisterSecondPickListener implements SelectionListener
{
    final RegisterActivity activity;

    RegisterSecondPickListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onSelectionChanged(ChoiceItem choiceitem, ArrayList<ChoiceItem> arraylist)
    {
        // The chosen item must be a Type; its name is then shown in the form.
        activity.city = (Type)choiceitem;
        ((TextView)activity.findViewById(0x7f060057)).setText(activity.city.name);
    }
}
