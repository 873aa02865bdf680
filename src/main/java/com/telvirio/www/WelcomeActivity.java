package com.telvirio.www;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoApplication;

import net.slidingmenu.tools.os.slidingbtxc;

/**
 * Launcher: fades the splash in, holds it, then WelcomeAnimationListener opens the guide on the
 * first launch and ZhuyeActivity afterwards.
 */
public class WelcomeActivity extends DrabenoActivity {
    WelcomeActivity self = this;
    View splashView;
    /** The offer wall keeps its listeners as long as it lives, so they are added once per wall. */
    private static slidingbtxc listenedWall;

    int getLaunchCount() {
        return DrabenoApplication.systemSp.getInt("launch_count", 0);
    }

    void setLaunchCount(int count) {
        DrabenoApplication.systemSp.edit().putInt("launch_count", count).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        splashView = findViewById(R.id.welcome_image);

        AlphaAnimation hold = new AlphaAnimation(1f, 1f);
        hold.setDuration(1000);
        hold.setAnimationListener(new WelcomeAnimationListener(this));
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1f);
        fadeIn.setDuration(1500);
        fadeIn.setAnimationListener(new SplashFadeListener(this, hold));
        splashView.startAnimation(fadeIn);

        slidingbtxc wall = slidingbtxc.getInstance(this);
        if (wall != listenedWall) {
            listenedWall = wall;
            wall.addListener(new WelcomeSlidingListener(this));
            wall.addStateListener(new WelcomeSlidingStateListener(this));
        }
    }
}
