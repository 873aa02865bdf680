/*
 * Saves the shake toggle through the fragment's editor as an int under "shake", 1 when checked and
 * 0 when not, and commits on every change.
 */
package com.telvirio.www.setting;

import android.widget.CompoundButton;

class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingFramgent fragment;

	ShakeSwitchListener(SettingFramgent fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.editor.putInt("shake", 1);
		} else {
			fragment.editor.putInt("shake", 0);
		}
		fragment.editor.commit();
	}
}
