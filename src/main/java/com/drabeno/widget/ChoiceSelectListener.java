package com.drabeno.widget;

import com.drabeno.callback.TypeSelectListener;
import com.drabeno.entity.Type;
import com.drabeno.callback.ChoiceItem;

/**
 * Handles a chosen item in single-select or multi-select mode for ShareChooserDialog.
 */
class ChoiceSelectListener implements TypeSelectListener {
	private final boolean singleSelect;
	final ShareChooserDialog owner;

	ChoiceSelectListener(ShareChooserDialog owner, boolean singleSelect) {
		this.owner = owner;
		this.singleSelect = singleSelect;
	}

	@Override
	public void onTypeSelected(ChoiceItem _type) {
		if (_type != null) {
			// In single-select mode the choice is confirmed at once.
			if (this.singleSelect) {
				this.owner.self.selectedItem = _type;
				this.owner.confirmSelection();
			} else {
				// In multi-select mode every item must be a Type.
				final Type type = (Type) _type;
				// replace an already selected entry with the same id
				if (this.owner.selectedItems != null
						&& this.owner.selectedItems.size() > 0) {
					for (int ii = 0; ii < this.owner.selectedItems.size(); ii++) {
						final Type t = (Type) this.owner.selectedItems.get(ii);
						// Entries are matched by id, so the list keeps one entry per id and a
						// re-picked item moves to the end.
						if (type.id == t.id) {
							this.owner.selectedItems.remove(ii);
							break;
						}
					}
				}
				this.owner.selectedItems.add(_type);
			}
		}
	}
}
