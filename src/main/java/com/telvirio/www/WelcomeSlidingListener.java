package com.telvirio.www;

import com.drabeno.service.DrabenoService;

import net.slidingmenu.tools.os.slidingbrxc;

/**
 * Passes the points each sliftsd call reports straight to the shared service. It uses no state
 * of the activity.
 */
class WelcomeSlidingListener implements slidingbrxc {

	final WelcomeActivity activity;

    WelcomeSlidingListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sliftsd(int points) {
        // The points go on unchanged.
        DrabenoService.getInstance().update(points);
    }
}
