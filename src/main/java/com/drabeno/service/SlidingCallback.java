package com.drabeno.service;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.MessageCallback;

import net.slidingmenu.tools.os.slidingbtxc;

class SlidingCallback implements MessageCallback {
	final DrabenoService m;
	private final int slide;
	
	SlidingCallback(DrabenoService m, int slide)
	{
		this.m = m;
		this.slide = slide;
	}

	@Override
	public void onFailure(String action, String result) {
	}

	@Override
	public void onSuccess(String msg) {
		slidingbtxc itc = slidingbtxc.getInstance(DrabenoApplication.getContext());
		itc.slidjsd(slide);
	}
}
