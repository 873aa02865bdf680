package com.telvirio.www.home;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.telvirio.www.R;

class HomeFilterChangeListener implements OnCheckedChangeListener{
	final HomeFramgent fragment;
	 HomeFilterChangeListener(HomeFramgent fragment){
		 this.fragment=fragment;
	 }
     public void onCheckedChanged(RadioGroup radioGroup, int group) {
    	if (group == R.id.rbtn_comment) {
			fragment.page = 1;
		} else {
			fragment.page = 2;
		}
		fragment.pageType = 1;
		fragment.setLoadingVisible(true);
		fragment.requestEvents();
      
   }
}
