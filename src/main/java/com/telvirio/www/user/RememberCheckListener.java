package com.telvirio.www.user;

import android.widget.CompoundButton;

import com.drabeno.basic.DrabenoApplication;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The choice is kept, so the next login screen fills the saved password only when it is on.
        activity.rememberPass = checked ? 1 : 0;
        DrabenoApplication.systemSp.edit().putInt("rememberPass", activity.rememberPass).commit();
    }
}
