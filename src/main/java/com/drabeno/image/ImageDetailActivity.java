/*
 * Full-screen image viewer: it reads a start index and an image array from the launching intent,
 * sets up an image worker sized to the screen, and pages through the images with a ViewPager whose
 * fragments load through that worker. The image array lives in a static field that fragments and
 * the page listener read directly, so onCreate must run before any page loads. A row of dot
 * indicators follows the current page. Back or a photo tap closes the screen with a scale
 * animation.
 */
package com.drabeno.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.roger.quickviewpage.imagecache.ImageCache;
import com.roger.quickviewpage.imagecache.ImageWorker;
import com.telvirio.www.R;

/**
 * Simple FragmentActivity to hold the main {@link ImageDetailFragment} and not
 * much else.
 */
public class ImageDetailActivity extends FragmentActivity {

	private ImageWorker imageWorker;
	private ViewPager viewPager;
	private ViewGroup indicatorContainer;
	private DetailPagerAdapter pagerAdapter;
	/**
	 * getInt returns 0 when the extra is absent, so after onCreate this is -1 only if the intent
	 * passed -1.
	 */
	private int index = -1;
	public static String[] images;
	ImageView[] indicators;
	private ImageDetailActivity activity = this;

	String currentImage;

	public ImageWorker getImageWorker() {
		return imageWorker;
	}

	/**
	 * Rebuilds the dot row with the first dot focused. Dots are added to the layout only when
	 * there is more than one image, but the array is still filled so the page listener can index
	 * it.
	 */
	public void createIndicators(int count) {
		indicatorContainer.removeAllViews();
		indicators = new ImageView[count];
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);

			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 5;
			params.rightMargin = 5;
			if (images.length > 1) {
				indicatorContainer.addView(imageView, params);
			}
		}
	}

	public void finishWithTransition() {
		finish();
		overridePendingTransition(R.anim.scale_up_from_center,
				R.anim.scale_down_from_center);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.scale_up_from_center,
				R.anim.scale_down_from_center);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		Intent intent = getIntent();
		index = intent.getExtras().getInt("index");
		images = intent.getExtras().getStringArray("images");

		// The screen size becomes the requested decode size, so each bitmap is scaled for a
		// full-screen page.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
		params.reqHeight = height;
		params.reqWidth = width;
		params.memoryCacheEnabled = false;

		imageWorker = ImageWorker.newInstance(this);
		// Parameters are registered under the class's simple name, the same key onPause and
		// onResume pass to setOnScreen.
		imageWorker.addParams(ImageDetailActivity.class.getSimpleName(), params);

		pagerAdapter = new DetailPagerAdapter(activity,
				getSupportFragmentManager(), images.length);
		viewPager = (ViewPager) findViewById(R.id.imageDetailPager);
		viewPager.setAdapter(pagerAdapter);
		indicatorContainer = (ViewGroup) findViewById(R.id.indicator_group);
		// Indicators must exist before the page listener is attached, because onPageSelected
		// indexes the indicators array.
		createIndicators(images.length);
		viewPager.setOnPageChangeListener(new PageChangeListener(activity));
		// For index 2 with five images, page 2 is shown and currentImage becomes images[2].
		if (index != -1) {
			viewPager.setCurrentItem(index);
			currentImage = images[index];
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Tells the worker this screen's entry is off screen while the activity is paused.
		imageWorker.setOnScreen(ImageDetailActivity.class.getSimpleName(),
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
		imageWorker.setOnScreen(ImageDetailActivity.class.getSimpleName(), true);
		// Asks the pager to refresh its pages when the screen comes back.
		pagerAdapter.notifyDataSetChanged();
	}

}
