/*
 * Click handler that starts third-party login through loginWithPlatform with a new ShareSDK Wechat
 * platform, bound to activity.self, on each click.
 */
package com.telvirio.www.user;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class WechatLoginListener implements View.OnClickListener {

    final LoginActivity activity;

    WechatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithPlatform(new Wechat(activity.self));
    }
}
