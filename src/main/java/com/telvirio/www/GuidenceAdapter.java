/*
 * Feeds a ViewPager the guide pages held in the activity's imageViews list, one page per element.
 * The pager asks getCount for the page total, calls instantiateItem to add the view at a position
 * and return it as the page key, and calls destroyItem to take it back out. isViewFromObject can
 * compare by identity because the key is the view itself.
 */
package com.telvirio.www;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidenceAdapter extends PagerAdapter {

	final GuidenceActivity activity;

    GuidenceAdapter(GuidenceActivity activity) {
        this.activity = activity;
    }

    /**
     * 返回引导页ImageView的数量
     */
    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    /**
     * 来判断显示的是否是同一张图片，这里我们将两个参数 相比较返回即可
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    /**
     * 页面滑出缓存范围时调用，将其从ViewPager中移除
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.imageViews.get(position));
    }
    /**
     * 当要显示的图片可以进行缓存的时候，会调用这个方法进行显示图片的初始化，我们将要显示的ImageView加入到ViewGroup中，然后作为返回值返回即可
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.imageViews.get(position), 0);
        return activity.imageViews.get(position);
    }
}
