/*
 * A click calls syncSettings on the SettingFramgent this listener was built with, and nothing
 * else.
 */
package com.telvirio.www.setting;

import android.view.View;

class OpenAboutListener implements View.OnClickListener {
    final SettingFramgent fragment;

    OpenAboutListener(SettingFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.syncSettings();
    }
}
