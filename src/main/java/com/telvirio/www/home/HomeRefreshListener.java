/*
 * When pull-to-refresh completes, resets the home list to page 1 and requests events again.
 */
package com.telvirio.www.home;

import com.drabeno.widget.ActionCallback;

class HomeRefreshListener implements ActionCallback{
     final HomeFramgent fragment;
     HomeRefreshListener(HomeFramgent fragment){
    	 this.fragment=fragment;
     }
	@Override
	public void onCompleted() {
		fragment.page = 1;
		fragment.requestEvents();
	}

}
