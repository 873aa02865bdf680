/*
 * Stores the city chosen in the picker on UserFramgent.city and then calls updateCity; the field
 * is set before that call. The cast requires item to be a Type.
 */
package com.telvirio.www.user;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.entity.Type;
import com.drabeno.widget.SelectionListener;

import java.util.ArrayList;

class UserCityPickListener implements SelectionListener
{
    final UserFramgent fragment;

    UserCityPickListener(UserFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(ChoiceItem item, ArrayList<ChoiceItem> selectedItems)
    {
        fragment.city = (Type)item;
        fragment.updateCity();
    }
}
