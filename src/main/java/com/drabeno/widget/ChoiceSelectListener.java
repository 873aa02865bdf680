/*
 * Receives item picks for a ChoiceDialog. In single-select mode it stores the item and confirms at
 * once. Otherwise it appends the pick to the owner's selectedItems, keeping at most one entry per
 * id.
 */
package com.drabeno.widget;

import com.drabeno.callback.TypeSelectListener;
import com.drabeno.entity.Type;
import com.drabeno.callback.ChoiceItem;

/**
 * Handles a chosen item in single-select or multi-select mode for ChoiceDialog.
 */
class ChoiceSelectListener implements TypeSelectListener {
	private final boolean singleSelect;
	final ChoiceDialog owner;

	ChoiceSelectListener(ChoiceDialog owner, boolean singleSelect) {
		this.owner = owner;
		this.singleSelect = singleSelect;
	}

	@Override
	public void onTypeSelected(ChoiceItem item) {
		// A null pick is ignored.
		if (item != null) {
			if (this.singleSelect) {
				this.owner.selectedItem = item;
				this.owner.confirmSelection();
			} else {
				// Items must be Type instances because ids are compared after a cast. With ids [3,
				// 7] selected, picking id 7 again removes the old entry and appends the new one,
				// which gives [3, 7].
				final Type type = (Type) item;
				// replace an already selected entry with the same id
				if (this.owner.selectedItems != null
						&& this.owner.selectedItems.size() > 0) {
					for (int i = 0; i < this.owner.selectedItems.size(); i++) {
						final Type t = (Type) this.owner.selectedItems.get(i);
						if (type.id == t.id) {
							this.owner.selectedItems.remove(i);
							break;
						}
					}
				}
				this.owner.selectedItems.add(item);
			}
		}
	}
}
