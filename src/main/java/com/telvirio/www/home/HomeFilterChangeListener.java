/*
 * Switches the home list between its two types when the radio selection changes: rbtn_comment
 * selects type 1 and any other button selects type 2. It then restarts paging at page 1, shows the
 * loading view and requests events.
 */
package com.telvirio.www.home;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.telvirio.www.R;

class HomeFilterChangeListener implements OnCheckedChangeListener{
	final HomeFramgent fragment;
	 HomeFilterChangeListener(HomeFramgent fragment){
		 this.fragment=fragment;
	 }
     public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    	if (checkedId == R.id.rbtn_comment) {
			fragment.listType = 1;
		} else {
			fragment.listType = 2;
		}
		fragment.page = 1;
		fragment.setLoadingVisible(true);
		fragment.requestEvents();
      
   }
}
