/*
 * Click handler that starts third-party login through loginWithPlatform with a new ShareSDK QQ
 * platform bound to activity.self.
 */
package com.telvirio.www.user;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

class QqLoginListener implements View.OnClickListener {

    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithPlatform(new QQ(activity.self));
    }
}
