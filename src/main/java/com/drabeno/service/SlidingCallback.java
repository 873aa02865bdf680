/*
 * Message callback that passes its stored points value to slidingbtxc's slidjsd, using the
 * application context, once a request succeeds; failures are ignored.
 */
package com.drabeno.service;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.callback.MessageCallback;

import net.slidingmenu.tools.os.slidingbtxc;

class SlidingCallback implements MessageCallback {
	final DrabenoService service;
	private final int points;
	
	SlidingCallback(DrabenoService service, int points)
	{
		this.service = service;
		this.points = points;
	}

	@Override
	public void onFailure(String action, String result) {
	}

	@Override
	public void onSuccess(String msg) {
		slidingbtxc wall = slidingbtxc.getInstance(DrabenoApplication.getContext());
		wall.slidjsd(points);
	}
}
