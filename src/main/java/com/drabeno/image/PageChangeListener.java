/*
 * Keeps the dot indicators and the activity's current image in step with the selected page; scroll
 * callbacks are ignored.
 */
package com.drabeno.image;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import com.telvirio.www.R;

class PageChangeListener implements OnPageChangeListener {
	final ImageDetailActivity activity;


	PageChangeListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		for (int i = 0; i < activity.indicators.length; i++) {
			// The position is taken modulo the dot count; with three images, a position of 4 would
			// focus dot 1 and set currentImage to images[1].
			if (i == position % activity.indicators.length) {
				// Backgrounds change only with more than one image, matching createIndicators,
				// which adds no dots to the layout for a single image.
				if (ImageDetailActivity.images.length > 1) {
					activity.indicators[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				}
				activity.currentImage = ImageDetailActivity.images[i];
			} else {
				if (ImageDetailActivity.images.length > 1) {
					activity.indicators[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}
}
