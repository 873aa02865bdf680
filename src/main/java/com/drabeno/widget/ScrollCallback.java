package com.drabeno.widget;

/**
 * Scroll notifications. The argument order matches View.onScrollChanged: l, t, oldl, oldt.
 */
public interface ScrollCallback {
	public void onScrollEnd();
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
