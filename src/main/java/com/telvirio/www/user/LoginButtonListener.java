/*
 * Forwards each click to LoginActivity.login along with the clicked view; all login work happens
 * there.
 */
package com.telvirio.www.user;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login(view);
    }
}
