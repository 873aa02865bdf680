/*
 * Shows the new password as plain text while its checkbox is checked and masks it again when
 * unchecked, by swapping the EditText's transformation method. OldPassToggleListener does the same
 * for the old password field.
 */
package com.telvirio.www.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class NewPassToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ChangePassActivity activity;
	NewPassToggleListener(ChangePassActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

}
