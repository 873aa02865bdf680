package com.telvirio.www.user;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class UserZodiacPickListener implements SelectionListener
{
    final UserFramgent fragment;

    UserZodiacPickListener(UserFramgent userframgent)
    {
        fragment = userframgent;
    }

    @Override
    public void onSelectionChanged(ChoiceItem choiceitem, ArrayList<ChoiceItem> arraylist)
    {
        // The selection must be a Type; updateZodiac then works from fragment.zodiac.
        fragment.zodiac = (Type)choiceitem;
        fragment.updateZodiac();
    }
}
