/*
 * Click handler for the login screen that starts CommonWebViewActivity, with the page title in the
 * extra "title" and the configured forgot-password address in "url".
 */
package com.telvirio.www.user;

import android.content.Intent;
import android.view.View;

import com.drabeno.config.AppConfig;
import com.telvirio.www.setting.CommonWebViewActivity;

class ForgotPasswordListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the forgot-password page in CommonWebViewActivity.
        Intent intent = new Intent(activity.self, CommonWebViewActivity.class);
        intent.putExtra("title", "找回密码");
        intent.putExtra("url", AppConfig.FORGOT_PASSWORD_URL);
        // Started from the login activity, which is not finished here and so stays below the web
        // page.
        activity.self.startActivity(intent);
    }
}
