/*
 * Gesture callbacks from ExtendViewFlipper; forward is true when flipping to the next child.
 */
package com.drabeno.widget;

public interface FlipperListener {
	public void onTouchStateChanged(boolean released);
	
	/**
	 * 翻页回调函数
	 */
	public void onFlipCommit(boolean forward);
	
	/**
	 * 回退回调函数
	 */
	public void onFlipRevert();
}
