/*
 * Click handler that reruns the home fragment's loadData.
 */
package com.telvirio.www.home;

import android.view.View;
import android.view.View.OnClickListener;

class HomeRetryListener implements OnClickListener{
	final HomeFramgent fragment;
    HomeRetryListener(HomeFramgent fragment){
           this.fragment=fragment;
    }
	
     public void onClick(View v) {
    	fragment.loadData();
    }
	
}
