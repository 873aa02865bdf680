/*
 * On click, starts an update check through the Umeng update agent with its automatic popup turned
 * off, and registers a UmengUpdateResultListener that chooses what to show for each returned
 * status.
 */
package com.telvirio.www.setting;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class CheckUpdateListener implements View.OnClickListener {
    final SettingFramgent fragment;

    CheckUpdateListener(SettingFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UmengUpdateAgent.update(SettingFramgent.activity);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent
                .setUpdateListener(new UmengUpdateResultListener(this));
    }
}
