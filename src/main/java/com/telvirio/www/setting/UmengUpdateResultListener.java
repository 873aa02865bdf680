/*
 * Receives the result of the update check started by CheckUpdateListener and acts on the status
 * code. Statuses 0 and 2 open the agent's update dialog with the returned info. Status 1 shows an
 * already-up-to-date tip, and status 3 shows a timeout tip.
 */
package com.telvirio.www.setting;

import com.drabeno.util.MessageTip;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateResultListener implements UmengUpdateListener {
    final CheckUpdateListener owner;

    UmengUpdateResultListener(CheckUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Any status other than 0 to 3 matches no case, so nothing is shown to the user.
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(SettingFramgent.activity,
                        updateInfo);
                break;
            case 1: // has no update
                new MessageTip(SettingFramgent.activity).show("您已经是最新的版本了");
                break;
            // Status 2 gets the same handling as status 0.
            case 2:
                UmengUpdateAgent.showUpdateDialog(SettingFramgent.activity,
                        updateInfo);
                break;
            case 3: // time out
                new MessageTip(SettingFramgent.activity).show("访问超时");
                break;
        }
    }
}
