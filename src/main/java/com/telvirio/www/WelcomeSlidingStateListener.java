/*
 * Implements the slidingbsxc callback with an empty slifusd, so each call it receives is dropped
 * and the activity is left untouched.
 */
package com.telvirio.www;

import android.content.Context;

import net.slidingmenu.tools.os.slidingbfxc;
import net.slidingmenu.tools.os.slidingbsxc;

class WelcomeSlidingStateListener implements slidingbsxc {

	final WelcomeActivity activity;

    WelcomeSlidingStateListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void slifusd(Context context, slidingbfxc state) {

    }
}
