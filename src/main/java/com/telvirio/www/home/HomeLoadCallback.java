/*
 * Applies a page of home events, or a load failure, to HomeFramgent's list, adapter and paging
 * state, hiding the loading view in both cases.
 */
package com.telvirio.www.home;

import com.drabeno.callback.ChoiceItem;
import com.drabeno.callback.ListCallback;

import java.util.ArrayList;

class HomeLoadCallback implements ListCallback{
    final HomeFramgent fragment;
    HomeLoadCallback(HomeFramgent fragment){
         this.fragment=fragment;
    }
	
    public void onFailure(String code, String msg) {
    	fragment.setLoadingVisible(false);
		// A failed load-more gives its page back, so the next scroll to the end asks for it again.
		if (fragment.isLoading) {
			fragment.page = fragment.page - 1;
			fragment.isLoading = false;
		}
		fragment.listView.finishRefresh();
		fragment.listView.setFooterState(2);
		// Only code "-1" reaches the user; other failures just reset the footer.
		if (code.equals("-1")) {
			fragment.fragment.showMessage(msg);
		}
	}

	@Override
	public void onSuccess(ArrayList<ChoiceItem> list) {
		fragment.setLoadingVisible(false);
		int size = list.size();
		// On page 1 a non-empty result replaces the rows, while an empty one leaves the current
		// rows in place.
		if (fragment.page == 1) {
			if (size > 0) {
				fragment.adapter.clear();
			}
			fragment.listView.finishRefresh();
		}
		fragment.isLoading = false;
		if (size > 0) {
			// The footer goes to state -1 after an empty page and to state 2 otherwise.
			fragment.listView.setFooterState(2);
		} else {
			fragment.listView.setFooterState(-1);
		}
		
		fragment.adapter.addItems(list, false);
	}
}
