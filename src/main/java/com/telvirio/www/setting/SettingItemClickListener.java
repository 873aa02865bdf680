package com.telvirio.www.setting;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
    final SettingFramgent fragment;

    SettingItemClickListener(SettingFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.syncSettings();
    }
}
