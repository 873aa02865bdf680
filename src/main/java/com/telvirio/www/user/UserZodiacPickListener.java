/*
 * Stores the zodiac chosen in the picker on UserFramgent.zodiac, then calls updateZodiac; the
 * field is set first, and item must be a Type.
 */
package com.telvirio.www.user;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class UserZodiacPickListener implements SelectionListener
{
    final UserFramgent fragment;

    UserZodiacPickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(ChoiceItem item, ArrayList<ChoiceItem> selectedItems)
    {
        fragment.zodiac = (Type)item;
        fragment.updateZodiac();
    }
}
