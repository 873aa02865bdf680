/*
 * Saves the voice toggle through the fragment's editor as an int under "voice", 1 when checked and
 * 0 when not, and commits on every change.
 */
package com.telvirio.www.setting;

import android.widget.CompoundButton;

class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingFramgent fragment;

	VoiceSwitchListener(SettingFramgent fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.editor.putInt("voice", 1);
		} else {
			fragment.editor.putInt("voice", 0);
		}
		fragment.editor.commit();
	}
}
