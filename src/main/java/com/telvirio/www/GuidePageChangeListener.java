/*
 * Tracks the selected guide page. It moves the focused indicator from the previous page to the new
 * one and shows the start button only on the last of the four pages.
 */
package com.telvirio.www;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidenceActivity activity;
	int currentPosition;

	GuidePageChangeListener(GuidenceActivity activity) {
		this.activity = activity;
		this.currentPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float x, int pixel) {

	}

	@Override
	public void onPageSelected(int index) {
		// Going from page 1 to page 2 focuses indicator 2, resets indicator 1, and records 2 as
		// the previous page for the next change.
		this.activity.indicators.get(index)
				.setBackgroundResource(R.drawable.page_indicator_focused);
		this.activity.indicators.get(this.currentPosition)
				.setBackgroundResource(R.drawable.page_indicator);
		currentPosition = index;
		activity.currentPage = index;
		if (index == 3)
			activity.startButton.setVisibility(View.VISIBLE);
		else {
			activity.startButton.setVisibility(View.GONE);
		}
	}
}
