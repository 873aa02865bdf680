/*
 * Timer task that clears the static exitArmed flag on ZhuyeActivity when it runs.
 */
package com.telvirio.www;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {

	final ZhuyeActivity activity;

    ResetFlagTask(ZhuyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ZhuyeActivity.exitArmed = false;
    }
}
