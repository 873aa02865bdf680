/*
 * Performs one auto-scroll step: slides the banner to the next ad, moves the indicator and posts
 * autoScrollTask again after FLIP_INTERVAL. This repeats until the handler's callbacks are
 * removed.
 */
package com.telvirio.www.home;

class AutoSwitchRunnable implements Runnable {
	final HomeFramgent fragment;
	AutoSwitchRunnable(HomeFramgent fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		// 自动滚动
		if(fragment.bannerFlipper!=null){
				fragment.bannerFlipper.setInAnimation(fragment.slideInAnimation);
				fragment.bannerFlipper.setOutAnimation(fragment.slideOutAnimation);
				fragment.fragment.moveIndicator(true);
				fragment.bannerFlipper.showNext();
				fragment.handler.postDelayed(fragment.autoScrollTask, com.drabeno.config.AppConfig.FLIP_INTERVAL); 
		}
	}

}
