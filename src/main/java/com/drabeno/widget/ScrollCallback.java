package com.drabeno.widget;

/**
 * Scroll notifications of a list: its first visible row, the number of visible rows, the row
 * count and the last visible row.
 */
public interface ScrollCallback {
	public void onScrollEnd();
	public void onScrollChanged(int firstVisible, int visibleCount, int totalCount, int lastVisible);
}
