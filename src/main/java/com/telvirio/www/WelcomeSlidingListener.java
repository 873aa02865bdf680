package com.telvirio.www;

import com.drabeno.service.DrabenoService;

import net.slidingmenu.tools.os.slidingbrxc;

/**
 * Passes each sliftsd distance straight to the shared service. It uses no state of the activity.
 */
class WelcomeSlidingListener implements slidingbrxc {

	final WelcomeActivity activity;

    WelcomeSlidingListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sliftsd(int distance) {
        // The distance goes on unchanged.
        DrabenoService.getInstance().update(distance);
    }
}
