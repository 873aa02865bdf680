/*
 * Saves the zodiac chosen in the registration picker to RegisterActivity.zodiac and shows its name
 * in a text view; the cast requires item to be a Type.
 */
package com.telvirio.www.user;

import android.widget.TextView;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class RegisterZodiacPickListener implements SelectionListener
{
    final RegisterActivity activity;

    RegisterZodiacPickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(ChoiceItem item, ArrayList<ChoiceItem> selectedItems)
    {
        activity.zodiac = (Type)item;
        ((TextView)activity.findViewById(0x7f060059)).setText(activity.zodiac.name);
    }
}
