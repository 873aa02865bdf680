/*
 * Check-change handler for the login form's show-password switch; it only swaps the transformation
 * method of LoginActivity's password field, so the typed text itself is left as it is.
 */
package com.telvirio.www.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    PasswordToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checked shows the password as plain text, unchecked masks it again.
        if (checked) {
            // Both methods come from getInstance as shared singletons, so toggling creates no new
            // objects.
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
