/*
 * Pager adapter that creates one ImageDetailFragment per image position and, as a page leaves the
 * pager, releases that fragment's image before the state adapter removes it.
 */
package com.drabeno.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class DetailPagerAdapter extends FragmentStatePagerAdapter {
	final ImageDetailActivity activity;

	private final int count;

	public DetailPagerAdapter(ImageDetailActivity activity, FragmentManager fm,
			int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ImageDetailFragment) object).releaseImage();
		super.destroyItem(container, position, object);
	}


	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return ImageDetailFragment.newInstance(position);
	}
}
