/*
 * Mirror of NewPassToggleListener for the old password. Checked swaps in
 * HideReturnsTransformationMethod to show the text, and unchecked restores
 * PasswordTransformationMethod to mask it.
 */
package com.telvirio.www.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class OldPassToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ChangePassActivity activity;
	OldPassToggleListener(ChangePassActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.oldPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.oldPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
	}

}
