/*
 * Decides where the app goes when the welcome animation ends. A launch count above zero opens
 * ZhuyeActivity. Otherwise the count is set to 1 and the guide screen GuidenceActivity opens
 * instead. In both branches the welcome activity is finished after the next screen starts, so Back
 * does not return to it.
 */
package com.telvirio.www;

import android.content.Intent;
import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.getLaunchCount() > 0) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(activity.self, ZhuyeActivity.class);
            activity.self.startActivity(mainIntent);
            activity.self.finish();
        } else {
            activity.setLaunchCount(1);
            Intent guideIntent = new Intent();
            guideIntent.setClass(activity.self, GuidenceActivity.class);
            activity.self.startActivity(guideIntent);
            activity.self.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
