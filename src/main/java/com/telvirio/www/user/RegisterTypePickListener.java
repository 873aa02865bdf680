package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class RegisterTypePickListener implements SelectionListener
{
    final RegisterActivity activity;

    RegisterTypePickListener(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public void onSelectionChanged(ChoiceItem choiceitem, ArrayList<ChoiceItem> arraylist)
    {
        // The chosen item must be a Type; its name is then shown in the form.
        activity.zodiac = (Type)choiceitem;
        ((TextView)activity.findViewById(0x7f060059)).setText(activity.zodiac.name);
    }
}
