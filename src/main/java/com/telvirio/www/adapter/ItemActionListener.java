/*
 * Callback for row actions: it receives the tapped item, which may be null, and the item's list
 * position.
 */
package com.telvirio.www.adapter;

import com.drabeno.callback.ChoiceItem;

public interface ItemActionListener {
    public void onItemAction(ChoiceItem item, int position);
}
