/*
 * Declares a callback that receives a selected item together with the list of selected items.
 */
package com.drabeno.widget;

import com.drabeno.callback.ChoiceItem;

import java.util.ArrayList;

public interface SelectionListener {
	public void onSelectionChanged(ChoiceItem selectItem,
			ArrayList<ChoiceItem> selectedItems);
}
