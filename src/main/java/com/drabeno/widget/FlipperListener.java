package com.drabeno.widget;

public interface FlipperListener {
	/**
	 * Called with false on touch down and with true on touch up.
	 */
	public void onTouchStateChanged(boolean status);
	
	/**
	 * 翻页回调函数
	 */
	public void onFlipCommit(boolean commit);
	
	/**
	 * 回退回调函数
	 */
	public void onFlipRevert();
}
