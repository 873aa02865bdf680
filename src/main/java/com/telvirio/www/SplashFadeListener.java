/*
 * Chains splash animations: when the animation this listens to ends, it starts the animation given
 * at construction on the activity's splashView.
 */
package com.telvirio.www;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class SplashFadeListener implements Animation.AnimationListener {

	final WelcomeActivity activity;
	private final AlphaAnimation animation;


    SplashFadeListener(WelcomeActivity activity, AlphaAnimation animation) {
        this.activity = activity;
		this.animation = animation;
    }


    /**
     * 当前动画结束后在启动图上开始下一段动画
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        activity.splashView.startAnimation(animation);
    }

    /**
     * Repeat and start events need no action here; only the end event moves the chain on.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
