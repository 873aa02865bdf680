/*
 * Click handler that starts third-party login through loginWithPlatform with a new ShareSDK
 * SinaWeibo platform bound to activity.self.
 */
package com.telvirio.www.user;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaLoginListener implements View.OnClickListener {

    final LoginActivity activity;

    SinaLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithPlatform(new SinaWeibo(activity.self));
    }
}
