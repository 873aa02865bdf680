/*
 * Toggles whether RegisterActivity.passwordEdit shows its text: checked swaps in
 * HideReturnsTransformationMethod, which leaves the characters visible, and unchecked restores
 * PasswordTransformationMethod, which masks them.
 */
package com.telvirio.www.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterPasswordToggleListener
    implements CompoundButton.OnCheckedChangeListener
{

    final RegisterActivity activity;

    RegisterPasswordToggleListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            // Both transformation methods come from getInstance as shared singletons, so nothing
            // is allocated per toggle.
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        } else
        {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
    }
}
