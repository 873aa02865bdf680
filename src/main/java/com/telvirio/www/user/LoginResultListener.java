package com.telvirio.www.user;

import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.callback.ResultCallback;

/**
 * Handles both the password login and the third-party login result.
 */
class LoginResultListener implements ResultCallback {

    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String msg) {
        DrabenoAlertDialog.closeDialog();
        activity.Toast(msg);
        // Only code "1" is a successful login, which closes the screen.
        if ("1".equals(code)) {
            activity.self.finish();
        }
    }
}
