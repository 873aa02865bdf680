/*
 * Listener for the slidingamxc widget on the event detail screen. Only slibmsd does anything: it
 * makes the activity's adContainer visible. sliblsd and slibtsd are empty.
 */
package com.telvirio.www.home;

import android.view.View;

import net.slidingmenu.tools.br.slidingamxc;
import net.slidingmenu.tools.br.slidingamxcListener;

class SlidingListener implements slidingamxcListener {
	final EventDetailActivity activity;
	SlidingListener(EventDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void sliblsd(slidingamxc menu) {
	}

	@Override
	public void slibmsd(slidingamxc menu) {
		activity.adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void slibtsd(slidingamxc menu) {
	}

}
