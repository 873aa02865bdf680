package com.drabeno.widget;

import android.view.View;

public  interface ViewPositionListener {
	/**
	 * Reports a row's slide state: 0 closed, 1 swipe started, 2 fully open.
	 */
	public void onSlideStateChanged(View view,int state);
}
