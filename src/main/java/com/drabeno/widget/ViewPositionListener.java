package com.drabeno.widget;

import android.view.View;

//点击位置
public  interface ViewPositionListener {
	/**
	 * Reports a click on a view together with its item position.
	 */
	public void onViewPositionClick(View view,int position);
}
